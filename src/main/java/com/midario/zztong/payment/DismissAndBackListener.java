/*
 * Dialog button handler that dismisses the dialog and then sends VPOS back through goBack,
 * whichever button was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class DismissAndBackListener implements DialogInterface.OnClickListener {

	final VPOS vpos;
	
	DismissAndBackListener(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        vpos.goBack();
	}

}
