/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

	/** A new unique id for a media object. */
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
