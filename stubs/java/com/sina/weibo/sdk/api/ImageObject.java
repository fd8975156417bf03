/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * The image part of a multi-message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	public String identify;
	public String title;
	public String description;
	public String actionUrl;
	public Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		this.image = bitmap;
	}
}
