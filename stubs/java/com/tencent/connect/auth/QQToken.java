/*
 * Stand-in for the Tencent QQ open SDK (QQ Connect).
 * The app's identity with QQ, as Tencent.b() gives it.
 */
package com.tencent.connect.auth;

public class QQToken {

	final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
