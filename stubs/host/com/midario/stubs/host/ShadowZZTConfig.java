/*
 * Stand-in for the native library hp_native under Robolectric: a shadow of ZZTConfig whose
 * stringsFromJNI() returns this machine's 23 settings from stubs/settings.properties (path:
 * system property hp.settings), with server.host and server.port overridable by system
 * properties.
 */
package com.midario.stubs.host;

import com.midario.zztong.hp.config.ZZTConfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ZZTConfig.class)
public class ShadowZZTConfig {
	private static final String[] KEYS = {"hostPrefix", "appKey", "serverHost", "crypto.primaryKey",
			"crypto.secondaryKey", "apiUrl", "apiVersion", "apiPath", "apiToken", "apiSecret",
			"envUrls.test", "envUrls.prod", "envUrls.backup", "envUrls.fallback", "unused14",
			"serverConfigHost", "switchOn", "seedText", "noticeUrl", "reportUrl", "uploadUrl",
			"downloadUrl", "cacheDir"};

	@Implementation
	protected static String[] stringsFromJNI() {
		Properties settings = load();
		String[] strings = new String[KEYS.length];
		for (int i = 0; i < KEYS.length; i++) {
			strings[i] = settings.getProperty(KEYS[i], "")
					.replace("${server.host}", settings.getProperty("server.host"))
					.replace("${server.port}", settings.getProperty("server.port"));
		}
		return strings;
	}

	/** The settings file, with the server.host / server.port system properties applied. */
	public static Properties load() {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("hp.settings", "stubs/settings.properties"))) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("no settings file", e);
		}
		for (String key : new String[] {"server.host", "server.port"}) {
			if (System.getProperty(key) != null) {
				settings.setProperty(key, System.getProperty(key));
			}
		}
		return settings;
	}
}
