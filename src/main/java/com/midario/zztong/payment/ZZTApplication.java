package com.midario.zztong.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.midario.framework.BaseActivity;
import com.midario.framework.CoreService;
import com.midario.framework.util.ActivityHelper;
import com.midario.zztong.hp.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: keeps the current and visible screens, the installed share apps (tags), the
 * location client, and releases everything on exit.
 */
public class ZZTApplication extends Application {

	public static ZZTApplication instance;

	/** Package names of the share apps found on the phone (NewMainLoadTask). */
	public List<String> tags = new CopyOnWriteArrayList<String>();

	private BaseActivity currentActivity;
	private final Map<Activity, Boolean> visibleActivities = new WeakHashMap<Activity, Boolean>();
	private LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	public static ZZTApplication getInstance() {
		return instance;
	}

	public static ZZTApplication getApplicationInstance() {
		return instance;
	}

	public static ZZTApplication getApp() {
		return instance;
	}

	public BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(BaseActivity activity) {
		this.currentActivity = activity;
	}

	public synchronized void setActivityVisible(Activity activity, boolean visible) {
		visibleActivities.put(activity, Boolean.valueOf(visible));
	}

	public synchronized boolean hasVisibleActivity() {
		return visibleActivities.containsValue(Boolean.TRUE);
	}

	/** Starts the location client once; LocationListener stores each fix in AppConfig. */
	public void requestLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new LocationListener(this));
			locationClient.start();
		}
		locationClient.requestLocation();
	}

	public void trackEvent(String eventId, HashMap<String, String> params) {
		Logger.info("trackEvent", eventId + ":" + params);
	}

	/** Finishes every screen and stops the notice service and the location client. */
	public void release() {
		ActivityHelper.getInstance().finishAll();
		stopService(new Intent(this, CoreService.class));
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		currentActivity = null;
	}
}
