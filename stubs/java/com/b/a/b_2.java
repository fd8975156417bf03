/*
 * Stand-in for the analytics SDK's agent under its obfuscated name (ZZTong, CrashHandler): the
 * same agent as com.analytics.agent.AnalyticsTracker, to which every call is handed on.
 */
package com.b.a;

import android.content.Context;

import com.analytics.agent.AnalyticsTracker;

public class b_2 {

	/** page start */
	public static void a(String page) {
		AnalyticsTracker.onPageStart(page);
	}

	/** page end */
	public static void b(String page) {
		AnalyticsTracker.onPageEnd(page);
	}

	/** pause */
	public static void a(Context context) {
		AnalyticsTracker.onPause(context);
	}

	/** resume */
	public static void b(Context context) {
		AnalyticsTracker.onResume(context);
	}

	/** crash report */
	public static void a(Context context, Throwable error) {
		AnalyticsTracker.reportError(context, error);
	}
}
