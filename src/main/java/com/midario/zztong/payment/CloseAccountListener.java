/*
 * Dialog button handler that, for any button pressed, continues the VPOS payment by calling
 * proceedWithAmount.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class CloseAccountListener implements DialogInterface.OnClickListener {
	
	final VPOS vpos;
	
	CloseAccountListener(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		vpos.proceedWithAmount();
	}
}
