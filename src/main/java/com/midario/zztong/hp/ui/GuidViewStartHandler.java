/*
 * Starts the card view's slide animation on any message, whatever its what value, on the handler's
 * thread.
 */
package com.midario.zztong.hp.ui;

import android.os.Handler;
import android.os.Message;

class GuidViewStartHandler extends Handler {

	final GuidAnimationView view;

	GuidViewStartHandler(GuidAnimationView guidAnimationView) {
		this.view = guidAnimationView;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		view.guidCardView.startAnimation(view.slideAnimation);
	}
}
