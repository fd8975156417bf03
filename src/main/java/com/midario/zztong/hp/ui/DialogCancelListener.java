/*
 * Closes the MoneyConfirmDialog, with no other action, when its cancel button is clicked.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	final MoneyConfirmDialog dialog;

	DialogCancelListener(MoneyConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
