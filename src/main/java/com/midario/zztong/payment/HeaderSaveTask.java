/*
 * Runnable that saves the bitmap it was given to the avatar path set in AppConfig, using
 * ImageFiles. It returns nothing to its caller.
 */
package com.midario.zztong.payment;

import android.graphics.Bitmap;

import com.midario.framework.AppConfig;
import com.midario.zztong.hp.message.ImageFiles;

class HeaderSaveTask implements Runnable {
	final Bitmap bitmap;
	
	final ManagerUserHeaderActivity activity;
	
	HeaderSaveTask(ManagerUserHeaderActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
        ImageFiles.saveBitmap(bitmap, AppConfig.avatarPath);
	}
}
