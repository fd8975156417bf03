/*
 * Runnable that makes mainRound invisible; INVISIBLE keeps its layout space, unlike GONE.
 */
package com.midario.zztong.payment;

import android.view.View;

class MainHideTask implements Runnable {

	final MainActivity activity;

	MainHideTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mainRound.setVisibility(View.INVISIBLE);
	}
}
