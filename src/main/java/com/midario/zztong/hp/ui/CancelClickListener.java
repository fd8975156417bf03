/*
 * Handles the cancel button by calling onCancel and then dismissing the dialog; if no listener is
 * set, the click neither notifies nor closes the dialog.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    
    final ConfirmDialog owner;
    
    CancelClickListener(ConfirmDialog dialog) {
	owner = dialog;
    }

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCancel();
			owner.dismiss();
		}
	}
}
