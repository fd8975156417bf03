/*
 * Dialog button handler that dismisses the dialog, then calls VPOS.onClick with a null view,
 * whichever button was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {

	final VPOS vpos;
	
	DismissAndRefreshListener(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        vpos.onClick(null);
	}

}
