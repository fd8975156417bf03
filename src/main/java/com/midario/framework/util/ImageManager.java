/*
 * Wraps the Universal Image Loader singleton. The first getInstance call creates the manager and
 * initialises the loader with the default configuration for the given context. Both load methods
 * then request images with memory and disk caching and EXIF orientation handling.
 */
package com.midario.framework.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageManager {
	private static ImageManager instance = null;

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static ImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager();

			ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);

			ImageLoader.getInstance().init(config);
		}

		return instance;
	}

	public void displayImage(String url, ImageView imageView) {

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();

		ImageLoader.getInstance().displayImage(url, imageView,
				options);

	}
	
	/**
	 * Loads the image with no target view; the result arrives only through the listener's
	 * callbacks.
	 */
	public void displayImageWithListener(String url, SimpleImageLoadListener listener){

				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
						.cacheOnDisk(true).considerExifParams(true).build();

				ImageLoader.getInstance().loadImage(url, options, listener);
	}
}
