/*
 * Stand-in for the Tencent QQ open SDK (QQ Connect).
 * The Qzone share helper (obfuscated name): QqShare only creates it; Tencent.b(...) shares.
 */
package com.tencent.connect.c;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class d {

	public d(Context context, QQToken token) {
	}
}
