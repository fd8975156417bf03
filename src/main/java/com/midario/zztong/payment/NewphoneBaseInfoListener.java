/*
 * Dialog button handler that opens BaseInfo with FLAG_ACTIVITY_CLEAR_TOP, so if BaseInfo is
 * already in the task, the activities above it are closed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;

class NewphoneBaseInfoListener implements DialogInterface.OnClickListener{

	final Newphone activity;

	NewphoneBaseInfoListener(Newphone activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity,BaseInfo.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
