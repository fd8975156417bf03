/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * The text part of a multi-message.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

	public String text;
	public String title;
	public String actionUrl;
}
