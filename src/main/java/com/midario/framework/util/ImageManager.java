package com.midario.framework.util;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

public class ImageManager {
	private static ImageManager instance = null;

	public static ImageManager getInstance(Context context) {
		if (instance == null) {
			instance = new ImageManager();

			com.a.a.b.h config = com.a.a.b.h.a(context);

			g_2.a().a(config);
		}

		return instance;
	}

	public void displayImage(String url, ImageView imageView) {

		d_2 options = new f_2().a(true)
				.b(true).c(true).a();

		g_2.a().a(url, imageView,
				options);

	}
	
	public void displayImageWithListener(String url, SimpleImageLoadListener listener){

				d_2 options = new f_2().a(true)
						.b(true).c(true).a();

				g_2.a().a(url, options, listener);
	}
}
