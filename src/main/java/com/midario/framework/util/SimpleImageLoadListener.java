/*
 * Supplies empty started, failed and cancelled callbacks, so a subclass need only implement
 * onLoadingComplete; failures go unreported unless overridden.
 */
package com.midario.framework.util;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public abstract class SimpleImageLoadListener implements ImageLoadingListener {

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
