/*
 * Close button for gesture lock setup that finishes the activity without setting any result
 * itself.
 */
package com.midario.zztong.payment;

import android.view.View;

class SetGestureLockCloseListener implements View.OnClickListener {
	final SetGestureLockActivity activity;

	SetGestureLockCloseListener(SetGestureLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
