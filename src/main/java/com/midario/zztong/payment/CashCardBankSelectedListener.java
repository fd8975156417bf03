/*
 * Keeps the card-edit screen's bank-dependent rows in step with the bank spinner. On each
 * selection it stores the bank on the activity. It then handles the province, city and sub-bank
 * levels in turn: a bank flag of "1" shows that level's row, and any other value hides the row and
 * clears that level's selection. Non-empty sub-bank and area name extras in the activity's intent
 * spare the current selections once, while empty ones reset them.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.BankInfo;

class CashCardBankSelectedListener implements AdapterView.OnItemSelectedListener {

	final ModifyCashCard activity;
	
	CashCardBankSelectedListener(ModifyCashCard activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedBank = (BankInfo) parent.getAdapter().getItem(position);
		Logger.debug("ModifyCashCard", "mMainBank:"+ activity.selectedBank.getBankName());
		// A province flag of "1" also starts a province query for this bank's code.
		if ( activity.selectedBank.getProvinceFlag().equals("1")){
			
			activity.provincesLayout.setVisibility(View.VISIBLE);
			activity.provinceLine.setVisibility(View.VISIBLE);
			activity.queryProvinces(activity.selectedBank.getBankCode());
		} else {
			activity.selectedProvince = null;
			activity.provincesLayout.setVisibility(View.GONE);
			activity.provinceLine.setVisibility(View.GONE);
		}
		
		if (  activity.selectedBank.getAreaFlag().equals("1")){
			activity.cityLayout.setVisibility(View.VISIBLE);
			activity.cityLine.setVisibility(View.VISIBLE);
		} else {
			activity.clearAreaSelection();
			activity.cityLayout.setVisibility(View.GONE);
			activity.cityLine.setVisibility(View.GONE);
		}
		
		if (  activity.selectedBank.getSubBankFlag().equals("1")){
			activity.subBankLayout.setVisibility(View.VISIBLE);
			activity.subBankLine.setVisibility(View.VISIBLE);
		} else {
			activity.clearSubBankSelection();
			activity.subBankLayout.setVisibility(View.GONE);
			activity.subBankLine.setVisibility(View.GONE);
		}
		
		// Each extra is blanked after its first use, so only the first bank selection keeps the
		// values taken from the intent, and every later change reaches the else branch and clears
		// them.
		Intent intent = activity.getIntent();
        String subBankName = intent.getStringExtra("subBankName");
        Logger.info("------","=="+"subBankName===" + subBankName);
        if(!TextUtils.isEmpty(subBankName)){
        	intent.putExtra("subBankName", "");
        }else{
        	activity.clearSubBankSelection();
        	activity.selectedProvince = null;
        }
        String bankAreaName = intent.getStringExtra("areaName");
        Logger.info("------","=="+"bankAreaName===" + bankAreaName);
        if(!TextUtils.isEmpty(bankAreaName)){
        	intent.putExtra("areaName", "");
        }else{
        	activity.clearAreaSelection();
        	activity.selectedProvince = null;
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		 // With no bank, every lower level is reset too.
		 activity.selectedBank = null;
		 activity.selectedProvince = null;
		 activity.selectedArea = null;
		Logger.debug("onNothingSelected", "onNothingSelected");
		activity.clearSubBankSelection();
		activity.clearAreaSelection();
	}

}
