/*
 * Camera autofocus callback that tells the owning surface callback's activity when focus succeeds
 * and then cancels the finished focus request.
 */
package com.midario.zztong.payment;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
	final CameraSurfaceCallback owner;
	AutoFocusListener(CameraSurfaceCallback owner){
		this.owner=owner;
	}
	/**
	 * 对焦操作事件，完成对焦时事件
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			owner.activity.onFocusSuccess();
			camera.cancelAutoFocus();
		}

	}

}
