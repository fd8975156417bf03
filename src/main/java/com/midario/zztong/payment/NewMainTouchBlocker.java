/*
 * Touch listener that consumes every touch by returning true, so the view's own touch handling
 * never runs for it.
 */
package com.midario.zztong.payment;

import android.view.MotionEvent;
import android.view.View;

class NewMainTouchBlocker implements View.OnTouchListener {

	final NewMainActivity activity;
	
	NewMainTouchBlocker(NewMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
