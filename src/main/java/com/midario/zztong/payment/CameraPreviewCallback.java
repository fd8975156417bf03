/*
 * Camera preview callback that only logs the camera and the frame buffer for each preview frame.
 * Concatenating the byte array prints its identity, not the frame contents.
 */
package com.midario.zztong.payment;

import android.hardware.Camera;
import android.util.Log;

class CameraPreviewCallback implements Camera.PreviewCallback {
	final CameraSurfaceCallback owner;
	CameraPreviewCallback(CameraSurfaceCallback owner){
		this.owner=owner;
	}
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		
		Log.d("CameravedioActivity", "camera:" + camera);
		Log.d("CameravedioActivity", "byte:" + data);

	}
}
