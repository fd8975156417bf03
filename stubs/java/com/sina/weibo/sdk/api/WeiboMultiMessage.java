/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * One post made of a text, an image and a web page.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
