/*
 * Dialog callback that dismisses whichever alert builder it is handed when dismissal is requested.
 */
package com.midario.zztong.payment;

import com.midario.widget.dialog.AlertDialogBuilder;
import com.midario.widget.dialog.DialogCallback;

class DialogCloseListener implements DialogCallback {

	final ZZTong owner;
	DialogCloseListener(ZZTong owner){
		this.owner=owner;
	}
	@Override
	public void onDismissDialog(AlertDialogBuilder alert) {
		alert.dismiss();
	}

}
