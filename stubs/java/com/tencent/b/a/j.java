/*
 * Stand-in for an internal part of the Tencent QQ open SDK (obfuscated name), called by
 * com/tencent/b/e.java and f.java (its web-page share path).
 * The SDK's log: b writes a debug line.
 */
package com.tencent.b.a;

import android.util.Log;

public class j {

	public static void b(String tag, String message) {
		Log.d(tag, message);
	}
}
