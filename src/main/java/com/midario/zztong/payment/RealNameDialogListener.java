/*
 * Dialog button handler for the real-name authentication screen that logs the click and then
 * closes the screen through finishActivity, for any button.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.zztong.hp.log.Logger;

class RealNameDialogListener implements DialogInterface.OnClickListener {
	final RealNameAuthentication authentication;

	RealNameDialogListener(RealNameAuthentication authentication) {
		this.authentication = authentication;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.debug("-------", "onClick!");
		authentication.finishActivity();
	}

}
