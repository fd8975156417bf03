/*
 * Sets a loaded bitmap on an image view without keeping the view alive. Only a weak reference is
 * held, so if the view has already been collected the result is dropped.
 */
package com.midario.zztong.payment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.ImageLoadListener;

import java.lang.ref.WeakReference;

class WeakImageLoadCallback implements ImageLoadListener
{
	WeakReference<ImageView> imageViewRef;

	public WeakImageLoadCallback(ImageView imageView)
	{
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String path)
	{
		ImageView imageView = imageViewRef.get();
		if (imageView != null)
		{
			// Bitmaps are scaled by AmountFormatter.scaleBitmap to the screen width; a null bitmap
			// clears the view.
			if (bitmap != null)
			{
				imageView.setImageBitmap(AmountFormatter.scaleBitmap(bitmap, ZZTong.screenWidth));
			}
			else
			{
				imageView.setImageBitmap(null);
			}
		}
	}

}
