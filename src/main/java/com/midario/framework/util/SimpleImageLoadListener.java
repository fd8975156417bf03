package com.midario.framework.util;

import android.view.View;

import com.a.a.b.f.a_2;
import com.a.a.b.a.b_2;

public abstract class SimpleImageLoadListener implements a_2 {

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, b_2 failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
