/*
 * Carries one image request: a cache key, URI and listener fixed at construction, plus the decoded
 * result, which stays null until setBitmap is called.
 */
package com.midario.framework.util;

public class ImageTask<Result> {

	private String cacheKey;
	private String uri;
	private ImageLoadListener listener;
	private Result bitmap;

	public ImageTask(String cacheKey, String uri,  ImageLoadListener listener) {
		this.cacheKey = cacheKey;
		this.uri = uri;
		this.listener = listener;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setBitmap(Result bitmap) {
		this.bitmap = bitmap;
	}

	public String getUri() {
		return uri;
	}

	public ImageLoadListener getListener() {
		return listener;
	}

	public Result getBitmap() {
		return bitmap;
	}

}
