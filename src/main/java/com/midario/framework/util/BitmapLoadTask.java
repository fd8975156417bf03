/*
 * Decodes the image for a single ImageTask and delivers it. doInBackground casts its parameters
 * and calls loadBitmap, which decodes and stores the bitmap on the task. onPostExecute passes the
 * returned task to deliverResult, which caches a non-null bitmap under the task's cache key and
 * then notifies the task's listener.
 */
package com.midario.framework.util;

import android.graphics.Bitmap;

class BitmapLoadTask extends AsyncNetTask {

	final BitmapDecoder decoder;
	final BitmapCache cache;
	final boolean cacheEnabled;

	BitmapLoadTask(BitmapDecoder decoder, BitmapCache cache, boolean cacheEnabled) {
		
		this.decoder = decoder;
		this.cache = cache;
		this.cacheEnabled = cacheEnabled;
	}

	protected ImageTask<Bitmap> loadBitmap(ImageTask<Bitmap>... imageTasks) {

		// Only the first task in the array is read, so an empty array throws here.
		String uri = imageTasks[0].getUri();
		Bitmap bitmap;

		// A content URI goes to decodeContentUri only while caching is on; otherwise every URI,
		// content ones included, goes through decode with the flag passed along.
		if (uri.startsWith("content") && cacheEnabled) {
			bitmap = BitmapDecoder.decodeContentUri(uri);
		} else {
			bitmap = BitmapDecoder.decode(uri,   cacheEnabled);
		}

		imageTasks[0].setBitmap(bitmap);
		return imageTasks[0];
	}

	protected void deliverResult(ImageTask<Bitmap> imageTask) {
		 
		// A null bitmap is never cached, but the listener below is still called with null and the
		// URI.
		if (imageTask.getBitmap() != null) {
			cache.put(imageTask.getCacheKey(), imageTask.getBitmap());
		}
		imageTask.getListener().imageLoaded(imageTask.getBitmap(), imageTask.getUri());
		
		super.onPostExecute(imageTask);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap((ImageTask<Bitmap>[]) params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void  onPostExecute(Object imageTask) {
		deliverResult((ImageTask<Bitmap>) imageTask);
	}
}
