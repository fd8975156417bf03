/*
 * Gives the app one shared settings object: static server, channel, version and folder paths, plus
 * a synchronized key/value map that outlives the process through SharedPreferences. init must run
 * first, since it sets the context that getString, getImei and getMac use and the preference files
 * that putValue writes to. init loads both files into the map, and from then on every read is
 * served from the map. putValue updates the map at once and the files afterwards.
 */
package com.midario.framework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.midario.zztong.hp.log.FileUtils;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.log.StorageManager;
import com.midario.zztong.payment.DownloadApkActivity;
import com.midario.zztong.payment.ZZTong;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The app's settings (server, channel, version, paths) and its key/value store: one map, kept
 * in SharedPreferences (Double values in a second file, as their bits).
 */
public class AppConfig {
	private static final String PREFS = "zztong";

	public static String baseUrl;
	public static String channel;
	/**
	 * Filled from the package's versionName by init only while still null, so a version assigned
	 * earlier is kept; a lookup failure is logged and leaves it null.
	 */
	public static String version;
	/** The app's folder on external storage; FileUtils.getLauncherIconPath reads the launcher icon copied into imgs. */
	public static String rootDir = com.midario.framework.util.FileUtils.getExternalStoragePath() + "/superpos";
	public static String imageDir = rootDir + "/imgs";
	public static String avatarPath = imageDir + "/header.jpg";

	private static AppConfig instance;

	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences doublePrefs;
	/**
	 * In-memory copy of the store; getValue never reads the files, so a value seen here may not
	 * yet be written to disk.
	 */
	private final Map<String, Object> values = new HashMap<String, Object>();

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/** Sets the server base URL and channel, loads the store and starts the log storage. */
	public synchronized void init(Context ctx, String appCode, String url, String key) {
		context = ctx.getApplicationContext();
		baseUrl = url;
		channel = appCode;
		if (version == null) {
			try {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				Logger.error("AppConfig", "no version", e);
			}
		}
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		doublePrefs = context.getSharedPreferences(PREFS + "_double", Context.MODE_PRIVATE);
		// Values from the main file keep their stored types (String, Boolean, Integer, Long,
		// Float).
		values.putAll(prefs.getAll());
		for (Map.Entry<String, ?> e : doublePrefs.getAll().entrySet()) {
			// Each entry of the second file is a Long holding a double's bit pattern, turned back
			// into a Double here; for example 1.5 is kept as 4609434218613702656.
			values.put(e.getKey(), Double.longBitsToDouble((Long) e.getValue()));
		}
		Logger.setLogFile(FileUtils.joinPath(context.getApplicationInfo().dataDir, "plainlog.txt"));
		StorageManager.init(context, "ZZTong");
	}

	public synchronized void putValue(String key, Object value) {
		values.put(key, value);
		// Before init the value is kept only in the map and is gone when the process ends.
		if (prefs == null) {
			return;
		}
		// The key is cleared from both files first, so a key whose value changes type, say from
		// Double to String, leaves no old copy in the other file; a null value or a type not
		// listed below is then only removed from disk while the map still holds it.
		SharedPreferences.Editor editor = prefs.edit().remove(key);
		SharedPreferences.Editor doubles = doublePrefs.edit().remove(key);
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Double) {
			doubles.putLong(key, Double.doubleToLongBits((Double) value));
		}
		// apply saves both editors in the background, so the call returns before the files are
		// written.
		editor.apply();
		doubles.apply();
	}

	public synchronized Object getValue(String key) {
		return values.get(key);
	}

	public synchronized Object getValue(String key, Object defaultValue) {
		Object value = values.get(key);
		return value != null ? value : defaultValue;
	}

	public synchronized void removeValue(String key) {
		// A null value clears the key from both files and leaves a null entry in the map, which
		// the next line drops.
		putValue(key, null);
		values.remove(key);
	}

	public String getString(int resId) {
		return context.getString(resId);
	}

	public String getImei() {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	public String getMac() {
		try {
			return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	/** This installation's id: a random UUID made once and kept in the store. */
	public synchronized String getTudid() {
		String tudid = (String) getValue("tudid");
		// When the store holds no id a new UUID is made and saved; later calls, including after a
		// restart once init has loaded the store, return the same string.
		if (tudid == null) {
			tudid = UUID.randomUUID().toString();
			putValue("tudid", tudid);
		}
		return tudid;
	}

	/** Opens the download screen for the update at url. */
	public void retry(ZZTong target, String url, boolean unused) {
		Intent intent = new Intent(target, DownloadApkActivity.class);
		intent.putExtra("updateurl", url);
		target.startActivity(intent);
	}

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
