package com.midario.zztong.payment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the progress overlay: while the download runs, touches stop there and do not reach the
 * page below.
 */
class DownloadTouchListener implements View.OnTouchListener {

	final DownloadApkActivity activity;

	DownloadTouchListener(DownloadApkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
