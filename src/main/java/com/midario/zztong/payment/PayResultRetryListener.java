package com.midario.zztong.payment;

import android.content.DialogInterface;

/**
 * Dialog button handler for a declined payment that calls VPOS.onAccountTab with null and leaves
 * VPOS open.
 */
class PayResultRetryListener implements DialogInterface.OnClickListener {
	final PayResultHandler payResultHandler;
	
	PayResultRetryListener(PayResultHandler handler) {
		payResultHandler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		payResultHandler.vpos.onAccountTab(null);
	}
}
