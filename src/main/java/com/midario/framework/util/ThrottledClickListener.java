/*
 * Passes a click on only when at least intervalMs has passed since the last click that went
 * through; clicks in between are dropped and do not restart the wait.
 */
package com.midario.framework.util;

import android.os.SystemClock;
import android.view.View;

final class ThrottledClickListener implements View.OnClickListener {

	final View.OnClickListener listener;
	final int intervalMs;
	private long lastClickTime;

	ThrottledClickListener(int intervalMs, View.OnClickListener listener) {
		this.intervalMs = intervalMs;
		this.listener = listener;
		lastClickTime = 0;
	}

	@Override
	public void onClick(View v) {
		long currentClickTime = SystemClock.elapsedRealtime();
		long elapsedTime = currentClickTime - lastClickTime;
		// With intervalMs 500, clicks at 1000, 1300 and 1600 ms: the first passes because
		// lastClickTime starts at 0, the second is 300 ms later and is dropped, and the third is
		// 600 ms after the first and passes.
		if (elapsedTime >= intervalMs) {
			lastClickTime = SystemClock.elapsedRealtime();
			listener.onClick(v);
		}
	}

}
