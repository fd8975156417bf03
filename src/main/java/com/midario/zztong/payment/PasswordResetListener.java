package com.midario.zztong.payment;

import android.content.DialogInterface;

/**
 * Shows the tap-card animation again and reads the card again.
 */
class PasswordResetListener implements DialogInterface.OnClickListener {

	final VPOS vpos;
	
	PasswordResetListener(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		vpos.refreshStatus(1);
		vpos.retryRead();
	}

}
