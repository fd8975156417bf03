package com.midario.zztong.payment;

import android.app.Activity;

/**
 * The helper an ActivityBase screen is built with: it keeps that screen.
 */
class ActivityHelper {

	final Activity activity;

	ActivityHelper(Activity activity) {
		this.activity = activity;
	}
}
