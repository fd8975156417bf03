/*
 * Dialog button handler that saves the given version string under the key VERSION in the owner's
 * preferences and dismisses the dialog. It then opens login when the owner is the welcome screen.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.midario.zztong.hp.log.Logger;

class VersionSaveListener implements DialogInterface.OnClickListener {

	final ZZTong owner;
	final String version;
	VersionSaveListener(ZZTong owner,String version){
		this.owner=owner;
		this.version=version;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = owner.preferences.edit();
		editor.putString("VERSION", version);
		// commit writes synchronously, so the version is stored before login starts.
		editor.commit();
		Logger.print("mVersion", version);
		dialog.dismiss();
		if(owner instanceof Welcome) {
			owner.startActivity(new Intent(owner, LoginActivity.class));
		}
	}

}
