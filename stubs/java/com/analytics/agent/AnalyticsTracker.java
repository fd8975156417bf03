/*
 * Stand-in for the usage-analytics SDK's agent (imported as com.analytics.agent or
 * com.stats.agent AnalyticsTracker).
 * The analytics server is not rebuilt: each call is kept in memory, in the order made, so that a
 * test can read what the app reported.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsTracker {

	/** What was reported, e.g. "resume LoginActivity", "page_start ZZTong". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String kind, Object what) {
		events.add(kind + " " + what);
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}

	public static void onResume(Context context) {
		record("resume", name(context));
	}

	public static void onPause(Context context) {
		record("pause", name(context));
	}

	public static void onPageStart(String page) {
		record("page_start", page);
	}

	public static void onPageEnd(String page) {
		record("page_end", page);
	}

	public static void reportError(Context context, Throwable error) {
		record("error", String.valueOf(error));
	}
}
