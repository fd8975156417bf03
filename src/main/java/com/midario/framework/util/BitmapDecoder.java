/*
 * Decodes pictures from http(s) URLs, content uris, file: uris and plain paths, and keeps them in
 * one memory cache per process. loadImage answers straight from the cache when it can and
 * otherwise starts a BitmapLoadTask. loadBitmap decodes on the caller's thread and fills the
 * cache. The static decoders share appContext, which getInstance sets. Both decode paths can
 * shrink a large picture with a power-of-two sample size worked out from the screen size.
 */
package com.midario.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.midario.zztong.hp.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from http(s) URLs, file paths or uris and content:// uris, off the UI thread
 * (loadImage, through BitmapLoadTask) or in the caller's thread (loadBitmap), with a memory cache.
 */
public class BitmapDecoder {

	private static BitmapDecoder instance;
	private static Context appContext;

	private final BitmapCache cache = new BitmapCache();

	private BitmapDecoder() {
	}

	public static synchronized BitmapDecoder getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapDecoder();
		}
		// This is replaced on every call. The static decodeContentUri relies on it, so getInstance
		// must run before any content uri is decoded.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return instance;
	}

	public void loadImage(String key, String uri, ImageLoadListener listener) {
		loadImage(key, uri, listener, true);
	}

	/** The listener gets the bitmap (null when it can't be had) on the main thread. */
	@SuppressWarnings("unchecked")
	public void loadImage(String key, String uri, ImageLoadListener listener, boolean cacheEnabled) {
		Bitmap cached = cacheEnabled ? cache.get(key) : null;
		if (cached != null) {
			// On a cache hit the listener is called at once, on the caller's thread.
			listener.imageLoaded(cached, uri);
			return;
		}
		if (uri == null) {
			// A null uri gives the listener a null bitmap and a null uri without starting a task.
			listener.imageLoaded(null, null);
			return;
		}
		new BitmapLoadTask(this, cache, cacheEnabled)
				.execute(new ImageTask[] { new ImageTask<Bitmap>(key, uri, listener) });
	}

	public Bitmap loadBitmap(String key, String uri) {
		Bitmap bitmap = cache.get(key);
		if (bitmap == null && uri != null) {
			bitmap = uri.startsWith("content") ? decodeContentUri(uri) : decode(uri, true);
			// BitmapCache.put ignores a null bitmap, so a failed decode is not cached and is tried
			// again on the next call.
			cache.put(key, bitmap);
		}
		return bitmap;
	}

	/** sampled: shrink a large picture to about the screen size. */
	static Bitmap decode(String uri, boolean sampled) {
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				// Connect and read each get up to 30 seconds, and this blocks the calling thread.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				try {
					return decodeBytes(readAll(conn.getInputStream()), sampled);
				} finally {
					conn.disconnect();
				}
			}
			// A content uri is always decoded with sampling, whatever sampled says.
			if (uri.startsWith("content")) {
				return decodeContentUri(uri);
			}
			// A file: uri is turned into its path, and any other text is used as a path as it is.
			String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (sampled) {
				// The first pass reads only the width and height, which sampleSize needs. The
				// second pass decodes the pixels at that sample.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inSampleSize = sampleSize(options);
				options.inJustDecodeBounds = false;
			}
			return BitmapFactory.decodeFile(path, options);
		} catch (IOException | OutOfMemoryError e) {
			Logger.error("BitmapDecoder", "decode " + uri, e);
			return null;
		}
	}

	static Bitmap decodeContentUri(String uri) {
		try {
			InputStream in = appContext.getContentResolver().openInputStream(Uri.parse(uri));
			if (in == null) {
				return null;
			}
			return decodeBytes(readAll(in), true);
		} catch (IOException | OutOfMemoryError e) {
			Logger.error("BitmapDecoder", "decode " + uri, e);
			return null;
		}
	}

	private static Bitmap decodeBytes(byte[] data, boolean sampled) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (sampled) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static int sampleSize(BitmapFactory.Options options) {
		// Falls back to 720x1280 until ScreenMetrics has a size.
		int reqWidth = ScreenMetrics.screenWidth > 0 ? ScreenMetrics.screenWidth : 720;
		int reqHeight = ScreenMetrics.screenHeight > 0 ? ScreenMetrics.screenHeight : 1280;
		int sample = 1;
		// Doubles only while both halved sides stay at least the screen size. For example,
		// 4000x3000 against 720x1280 stops at 2, since 3000/4 = 750 is below 1280.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when reading fails.
			in.close();
		}
	}
}
