package com.midario.zztong.payment;

import android.content.DialogInterface;

/**
 * Switches input mode to 1 before the card info is saved.
 */
class PasswordResetListener implements DialogInterface.OnClickListener {

	final VPOS vpos;
	
	PasswordResetListener(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		vpos.setInputMode(1);
		vpos.saveCardInfo();
	}

}
