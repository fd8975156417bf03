/*
 * Stores the province picked in the province spinner and decides whether the current area
 * selection survives the change.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.ProvinceInfo;

class CashCardProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final ModifyCashCard activity;
	
	CashCardProvinceSelectedListener(ModifyCashCard activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedProvince = (ProvinceInfo) parent.getAdapter().getItem(position);
		// A non-empty provinceName extra marks the first pick after launch: the area is kept, and
		// both province extras are blanked so later picks take the else branch and clear the area.
		Intent intent = activity.getIntent();
        String bankAreaName = intent.getStringExtra("provinceName");
        Logger.info("mSelectedProvince","bankAreaName:" + bankAreaName + " postion:" + position + "  mSelectedProvince:" + activity.selectedProvince.getProvinceName());
        if(!TextUtils.isEmpty(bankAreaName)){
        	intent.putExtra("provinceName", "");
        	intent.putExtra("provinceId", "");
        }else{
        	activity.clearAreaSelection();
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Losing the province also drops the area.
		activity.selectedArea = null;
		activity.clearAreaSelection();
	}

}
