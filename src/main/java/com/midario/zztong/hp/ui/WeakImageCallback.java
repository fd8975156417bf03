/*
 * Delivers a loaded bitmap to an ImageView held only weakly, so a pending load does not keep a
 * discarded view alive. A cleared reference or a null bitmap is ignored.
 */
package com.midario.zztong.hp.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.midario.framework.util.ImageLoadListener;

import java.lang.ref.WeakReference;

class WeakImageCallback implements ImageLoadListener {

    WeakReference<ImageView> viewRef;
    
    public WeakImageCallback(ImageView view) {
	viewRef = new WeakReference<ImageView>(view);
    }
    
    @Override
    public void imageLoaded(Bitmap b, String realurl) {
	ImageView view = viewRef.get();
	if (view != null && b != null) {
	    view.setImageBitmap(b);
	}
    }
}
