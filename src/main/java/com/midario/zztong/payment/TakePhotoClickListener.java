/*
 * Photo button handler that deletes the earlier photo file, so a repeated shot does not reuse it.
 * It then creates a new image file for the system camera to write into and launches the camera for
 * a result.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;

import com.midario.framework.util.AmountFormatter;

class TakePhotoClickListener implements View.OnClickListener{

	final CameraCardPhotoActivity activity;
	TakePhotoClickListener(CameraCardPhotoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		/**
		 * 点击拍照按钮，首先执行删除照片代码，防止重复照片进入
		 */
		try {
			// Any error while removing the old file is swallowed, so the camera still opens.
			File file = new File(activity.fileUrl);
			if (file.exists()) {
				Log.i("CardPhotoActivity", "file del");
				file.delete();
			}

		} catch (Exception err) {

		}

		/**
		 * 调起系统照相机。
		 */
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The new file's URI is stored on the activity and also passed to the camera as its output
		// target.
		activity.photoUri = AmountFormatter
				.toUri(AmountFormatter.createImageFile());
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				activity.photoUri);
				/**
				 * 启动相机，返回响应
				 */
		activity.startActivityForResult(intent,
				CameraCardPhotoActivity.requestCode);
	}

}
