/*
 * Drives the camera preview of CameraCardActivity through the preview surface's lifecycle. On
 * creation it rotates the preview to match the screen and camera 0's mounting, binds the surface,
 * configures the camera and installs a preview callback. Each surface change starts an autofocus.
 * On destruction it stops a running preview and releases the camera. The activity's camera and
 * previewing fields are state shared between these callbacks and the activity.
 */
package com.midario.zztong.payment;

import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {

	final CameraCardActivity activity;
	
	CameraSurfaceCallback(CameraCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int wi,
			int he) {
		activity.camera.autoFocus(new AutoFocusListener(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("CameravedioActivity", "surfaceCreated");
        try {

            Camera.CameraInfo info =
                    new Camera.CameraInfo();
                // Only camera 0 is queried, so the orientation is worked out for that camera.
                Camera.getCameraInfo(0, info);

                WindowManager windowManager =
                      activity.getWindowManager();

                int rotation =
                 windowManager.getDefaultDisplay()
                .getRotation();
                  int degrees = 0;
                 switch (rotation) {
                  case Surface.ROTATION_0:
                   degrees = 0;
                   break;
                  case Surface.ROTATION_90:
                   degrees = 90;
                   break;
                  case Surface.ROTATION_180:
                   degrees = 180;
                   break;
                  case Surface.ROTATION_270:
                   degrees = 270;
                   break;
                 }
                   int result;
               if (info.facing ==
                     Camera.CameraInfo.CAMERA_FACING_FRONT) {
                  // Front camera example: mounting 270 with the screen at 90 gives (270+90)%360 =
                  // 0, then (360-0)%360 = 0. The second step undoes the mirroring of front
                  // previews.
                  result = (info.orientation + degrees) % 360;
                  result = (360 - result) % 360; // compensate the mirror
                 } else {
                  // Back camera example: mounting 90 with the screen at 180 gives (90-180+360)%360
                  // = 270. The +360 keeps the value non-negative before the modulo.
                  result = (info.orientation - degrees + 360) % 360;
                 }
                activity.camera.setDisplayOrientation(result);
               activity.camera.setPreviewDisplay(holder);

        } catch (IOException e) {
            e.printStackTrace();
        }
       // Configuring, installing the preview callback and setting previewing all sit after the try
       // block, so they run whether or not binding threw IOException.
       activity.configureCamera();
		activity.camera.setPreviewCallback(
				new CameraPreviewCallback(this));
		activity.previewing = true;

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (activity.camera != null) {
			if (activity.previewing) {
				activity.camera.stopPreview();
				activity.previewing = false;
			}
			// The callback is cleared before release so that no preview frame is delivered for a
			// released camera.
			activity.camera.setPreviewCallback(null);
			activity.camera.release();
		}
	}

}
