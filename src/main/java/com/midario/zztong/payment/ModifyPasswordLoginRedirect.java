/*
 * Dialog button handler that opens the login screen and then finishes the password screen, so
 * pressing back from login does not return to it.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;

class ModifyPasswordLoginRedirect implements DialogInterface.OnClickListener{
	final ModifyLoginPassword activity;
	
	ModifyPasswordLoginRedirect(ModifyLoginPassword activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
	}

}
