package com.midario.zztong.payment;

import android.content.DialogInterface;

/**
 * Button handler for the password-timeout dialog that sends VPOS back through goBack, whichever
 * button was pressed.
 */
class TimeoutDialogListener implements DialogInterface.OnClickListener {
	
	final VPOSHandler handler;
	final VPOS vpos;
	
	TimeoutDialogListener(VPOSHandler handler, VPOS vpos) {
		this.handler = handler;
		this.vpos = vpos;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		vpos.goBack();
	}
}
