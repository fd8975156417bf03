/*
 * Click handler that takes a still picture with the activity's camera, delivering only the JPEG
 * result to the activity's picture callback.
 */
package com.midario.zztong.payment;

import android.view.View;

class CameraShutterListener implements View.OnClickListener {
	final CameraCardActivity activity;
    
    CameraShutterListener(CameraCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argv) {
        activity.camera.takePicture(null, null, activity.pictureCallback);
    }

}
