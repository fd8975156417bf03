package com.midario.framework.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: each BaseActivity joins it in onCreate and leaves in onDestroy, so
 * that the application can finish them all on exit.
 */
public class ActivityHelper {

	private static final ActivityHelper instance = new ActivityHelper();

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityHelper() {
	}

	public static ActivityHelper getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes the open screens, the newest first. */
	public void finishAll() {
		List<Activity> open;
		synchronized (this) {
			open = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (int i = open.size() - 1; i >= 0; i--) {
			if (!open.get(i).isFinishing()) {
				open.get(i).finish();
			}
		}
	}
}
