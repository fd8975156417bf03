/*
 * Dialog button handler that, whatever button was pressed, calls VPOS.onAccountTab with a null
 * view.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class AccountTabListener implements DialogInterface.OnClickListener {

	final VPOS vpos;
	
	AccountTabListener(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		vpos.onAccountTab(null);
	}
}
