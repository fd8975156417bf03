/*
 * Dialog button handler that opens the system wireless settings from the given activity rather
 * than from the owner, then logs a marker. It does not dismiss the dialog itself.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;

import com.midario.framework.BaseActivity;
import com.midario.zztong.hp.log.Logger;

class WirelessSettingsListener implements DialogInterface.OnClickListener{

	final ZZTong owner;
	final BaseActivity activity;
	WirelessSettingsListener(ZZTong owner,BaseActivity activity){
		this.owner=owner;
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//转至网络设置页面
		activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		Logger.print("result", " 音频口已链接-------------无线网----------");
		
	}

}
