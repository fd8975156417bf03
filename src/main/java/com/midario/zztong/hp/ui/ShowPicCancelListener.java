/*
 * On a cancel click, reports false to the dialog's callback if one is set, then dismisses the
 * dialog.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class ShowPicCancelListener implements View.OnClickListener {

	final ShowPicDialog dialog;

	ShowPicCancelListener(ShowPicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onResult(false);
		}
		dialog.dismiss();
	}
}
