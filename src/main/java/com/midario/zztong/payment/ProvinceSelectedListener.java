/*
 * Province spinner listener that stores the chosen province on the compose screen. It clears the
 * bank area unless a restored province backup is present. The backup extra is blanked on first
 * use, so only the first selection after a restore keeps the area, and later ones clear it. Losing
 * the selection drops the area as well.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.ProvinceInfo;
import com.midario.zztong.hp.log.Logger;

class ProvinceSelectedListener implements
		AdapterView.OnItemSelectedListener {

	final ComposeBaseInfo info;
	ProvinceSelectedListener(ComposeBaseInfo info){
		this.info=info;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The cast requires the spinner's adapter to hold ProvinceInfo items.
		info.selectedProvince = (ProvinceInfo) parent.getAdapter()
				.getItem(position);
		Logger.debug("jjyang",
				"mSelectedProvinceListener---position:"
						+ position);
		Logger.debug(
				"jjyang",
				"ComposeBaseInfo:"
						+ info.selectedProvince.getProvinceName());
		Intent intents = info.getIntent();
		String bankProvaliceName = intents
				.getStringExtra("bank_province_name_backup");
		Logger.debug("ComposeBaseInfo", "bankProvinceName:"
				+ bankProvaliceName);
		if (!TextUtils.isEmpty(bankProvaliceName)) {
			intents.putExtra("bank_province_name_backup", "");
		} else {
			info.clearBankArea();
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		info.selectedArea = null;
		info.clearBankArea();
	}

}
