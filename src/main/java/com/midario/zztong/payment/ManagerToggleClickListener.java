/*
 * Click handler whose outcome depends only on backCancels: when it is set the activity finishes as
 * cancelled, and otherwise it finishes as confirmed.
 */
package com.midario.zztong.payment;

import android.view.View;

class ManagerToggleClickListener implements View.OnClickListener {
	final ManagerGuestruePwdActivity activity;
	
	ManagerToggleClickListener(ManagerGuestruePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        if (activity.backCancels) {
            activity.finishCancelled();
        } else {
            activity.finishConfirmed();
        }
	}
}
