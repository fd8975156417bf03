package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.view.View;

/**
 * The confirm dialog's OK button: dismisses the dialog first, then goes on with the amount.
 */
class DialogDismissCloseListener implements View.OnClickListener {

	final VPOS vpos;
	final AlertDialog dialog;
	
	DialogDismissCloseListener(VPOS vpos, AlertDialog dialog) {
		this.vpos = vpos;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		vpos.proceedWithAmount();
	}

}
