/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * Weibo's answer to a request: errCode 0 done, 1 cancelled, 2 failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
}
