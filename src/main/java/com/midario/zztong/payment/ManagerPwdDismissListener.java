/*
 * Cancel callback that only dismisses the dialog. Unlike the confirm callback, it clears nothing
 * and opens no screen.
 */
package com.midario.zztong.payment;

import com.midario.ui.dialog.AlertDialogBuilder;
import com.midario.ui.dialog.DialogCancelCallback;

class ManagerPwdDismissListener implements DialogCancelCallback {
	final ManagerGuestruePwdActivity activity;

	ManagerPwdDismissListener(ManagerGuestruePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(AlertDialogBuilder builder) {
		builder.dismiss();
	}
}
