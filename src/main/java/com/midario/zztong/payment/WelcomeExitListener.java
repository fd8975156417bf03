/*
 * Dialog button handler that logs the click and finishes the Welcome activity, whichever button
 * was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.zztong.hp.log.Logger;

class WelcomeExitListener implements DialogInterface.OnClickListener {

	final Welcome welcome;
	
	WelcomeExitListener(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Logger.debug("welcome","onClick!");
		welcome.finish();
	}
}
