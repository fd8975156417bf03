/*
 * Camera autofocus callback that cancels autofocus on the activity's camera each time a focus pass
 * ends, whether or not focusing succeeded.
 */
package com.midario.zztong.payment;

import android.hardware.Camera;

class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

    final CameraCardActivity activity;

    CameraAutoFocusCallback(final CameraCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

        activity.camera.cancelAutoFocus();
    }

}
