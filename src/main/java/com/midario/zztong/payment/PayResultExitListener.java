package com.midario.zztong.payment;

import android.content.DialogInterface;

/**
 * Dialog button handler for a payment with no usable result. It calls VPOS.onAccountTab with null,
 * then finishes VPOS.
 */
class PayResultExitListener implements DialogInterface.OnClickListener {

	final PayResultHandler payResultHandler;
	
	PayResultExitListener(PayResultHandler phandler) {
		payResultHandler = phandler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		payResultHandler.vpos.onAccountTab(null);
		payResultHandler.vpos.finish();
	}
}
