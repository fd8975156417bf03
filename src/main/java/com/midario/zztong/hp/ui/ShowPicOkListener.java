/*
 * On an OK click, reports true to the dialog's callback if one is set, then dismisses the dialog.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class ShowPicOkListener implements View.OnClickListener {

	final ShowPicDialog dialog;

	ShowPicOkListener(ShowPicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onResult(true);
		}
		dialog.dismiss();
	}
}
