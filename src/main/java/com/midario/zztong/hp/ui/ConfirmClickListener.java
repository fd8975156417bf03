/*
 * Handles the ok button by calling onConfirm and then dismissing the dialog; if no listener is
 * set, the click neither notifies nor closes the dialog.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    
    final ConfirmDialog owner;
    
    ConfirmClickListener(ConfirmDialog dialog) {
	owner = dialog;
    }

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onConfirm();
			owner.dismiss();
		}
	}
}
