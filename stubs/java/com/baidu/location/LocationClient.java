/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location). The location service behind
 * it is not rebuilt: a fix is a network fix whose latitude, longitude and address come from the
 * system properties location.latitude, location.longitude and location.address, else from
 * stubs/settings.properties (same keys), else a default fix. The address is given as
 * "province|city|district|street|number". The fix is handed to the registered listeners on the
 * main thread, after start() and on each requestLocation() while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class LocationClient {

	private static final String SETTINGS = "stubs/settings.properties";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		if (!started)
			return;
		final BDLocation fix = locate();
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : targets)
					listener.onReceiveLocation(fix);
			}
		});
	}

	private static BDLocation locate() {
		Properties settings = new Properties();
		File file = new File(SETTINGS);
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					settings.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		BDLocation fix = new BDLocation();
		fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		fix.locType = BDLocation.TypeNetWorkLocation;
		fix.latitude = Double.parseDouble(setting(settings, "location.latitude", "39.915119"));
		fix.longitude = Double.parseDouble(setting(settings, "location.longitude", "116.403963"));
		fix.radius = 40f;
		String[] parts = setting(settings, "location.address", "北京市|北京市|东城区|东长安街|1号").split("\\|", -1);
		for (int i = 0; i < parts.length && i < fix.address.length; i++)
			fix.address[i] = parts[i].length() == 0 ? null : parts[i];
		return fix;
	}

	private static String setting(Properties settings, String key, String fallback) {
		String value = System.getProperty(key);
		if (value == null)
			value = settings.getProperty(key);
		return value == null || value.trim().length() == 0 ? fallback : value.trim();
	}
}
