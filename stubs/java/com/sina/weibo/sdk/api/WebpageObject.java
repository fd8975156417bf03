/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * The web page part of a multi-message.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject {

	public String identify;
	public String title;
	public String description;
	public byte[] thumbData;
	public String actionUrl;
	public String defaultText;
}
