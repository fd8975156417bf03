/*
 * View click handler that first dismisses the given alert dialog and then calls VPOS.onClick with
 * a null view. The order means the dialog is gone before VPOS reacts.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	final VPOS vpos;
	final AlertDialog dialog;
	
	DialogDismissClickListener(VPOS vpos, AlertDialog dialog) {
		this.vpos = vpos;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		vpos.onClick(null);
	}

}
