/*
 * Stand-in for an internal part of the Tencent QQ open SDK (obfuscated name), called by
 * com/tencent/b/e.java and f.java (its web-page share path).
 * The web-page dialog that f serves: e refers to its context; c and d show a text to the user.
 */
package com.tencent.b;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class a_2 {

	WeakReference<Context> e;

	static void c(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	static void d(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
