/*
 * Dialog button handler that opens the system location source settings from the owner screen and
 * then closes the dialog.
 */
package com.midario.zztong.payment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener{

	final ZZTong owner;
	LocationSettingsDialogListener(ZZTong owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 转至位置管理页面
		try {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			owner.startActivity(intent);
			// Reached only when the settings screen started. An ActivityNotFoundException skips
			// the dismiss and leaves the dialog showing.
			dialog.dismiss();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		}

}
