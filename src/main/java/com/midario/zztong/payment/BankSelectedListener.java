/*
 * Reacts to the bank spinner by storing the chosen bank on the compose screen. It then shows or
 * hides the province, city and sub-bank rows according to the bank's three flags. Hidden sections
 * have their data cleared, and a province-flagged bank also starts a province query. Backup extras
 * on the intent let the first selection after a restore keep the prefilled sub-bank and area. Each
 * backup is used once, by overwriting it with an empty string.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.BankInfo;
import com.midario.zztong.hp.log.Logger;

class BankSelectedListener implements AdapterView.OnItemSelectedListener {

	final ComposeBaseInfo info;
	BankSelectedListener(ComposeBaseInfo info){
		this.info=info;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.debug("jjyang",
				"mMainBank---position:" + position);
		// The item is cast directly, so the spinner's adapter must hold BankInfo objects.
		info.selectedBank = (BankInfo) parent.getAdapter()
				.getItem(position);
		Logger.debug("jjyang", "mMainBank:"
				+ info.selectedBank.getBankName());
		// Each flag is compared with "1". Any other string hides the matching row and its divider
		// line.
		if (info.selectedBank.getProvinceFlag().equals(
				"1")) {
			info.provincesRow.setVisibility(View.VISIBLE);
			info.provincesLine.setVisibility(View.VISIBLE);
			info.queryProvinces(info.selectedBank
					.getBankCode());
		} else {
			info.selectedProvince = null;
			info.provincesRow.setVisibility(View.GONE);
			info.provincesLine.setVisibility(View.GONE);

		}
		if (info.selectedBank.getAreaFlag().equals("1")) {
			info.cityRow.setVisibility(View.VISIBLE);
			info.cityLine.setVisibility(View.VISIBLE);
		} else {
			info.clearBankArea();
			info.cityRow.setVisibility(View.GONE);
			info.cityLine.setVisibility(View.GONE);

		}
		if (info.selectedBank.getSubBankFlag().equals("1")) {
			info.subBankRow.setVisibility(View.VISIBLE);
			info.subBankLine.setVisibility(View.VISIBLE);
		} else {
			info.clearSubBank();
			info.subBankRow.setVisibility(View.GONE);
			info.subBankLine.setVisibility(View.GONE);

		}
		// 有备份的支行名时只清空备份，否则清空支行
		Intent intents = info.getIntent();
		String bankCardnameBackup = intents
				.getStringExtra("bank_name_backup");
		// Once the backup is blanked, later selections fall into the else branch, which clears the
		// sub-bank and province.
		if (!TextUtils.isEmpty(bankCardnameBackup)) {
			intents.putExtra("bank_name_backup", "");
		} else {
			info.clearSubBank();
			info.selectedProvince = null;
		}
		String bankAreaName = intents
				.getStringExtra("bank_area_backup");
		Logger.debug("------", "==bankAreaName===" + bankAreaName);
		// The area backup is consumed the same way, independently of the sub-bank backup.
		if (!TextUtils.isEmpty(bankAreaName)) {
			intents.putExtra("bank_area_backup", "");
		} else {
			info.clearBankArea();
			info.selectedProvince = null;
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		info.selectedBank = null;
		info.selectedProvince = null;
		info.selectedArea = null;
		info.clearSubBank();
		info.clearBankArea();
	}

}
