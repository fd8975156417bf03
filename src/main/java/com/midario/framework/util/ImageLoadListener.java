/*
 * Callback that receives a decoded bitmap, possibly null, together with its source URI.
 */
package com.midario.framework.util;

import android.graphics.Bitmap;

public interface ImageLoadListener {

	void imageLoaded(final Bitmap bitmap, final String uri);
}
