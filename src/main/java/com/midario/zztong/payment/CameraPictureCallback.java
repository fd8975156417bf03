/*
 * Turns a captured camera frame into a saved card image and hands its path back to whatever
 * started CameraCardActivity. The JPEG bytes are decoded, cropped to a square, rotated a quarter
 * turn, recompressed by the activity and written through ImageFiles. The path then goes out as the
 * PATH_KEY extra with RESULT_OK, and the activity finishes.
 */
package com.midario.zztong.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.ImageFiles;

class CameraPictureCallback implements Camera.PictureCallback
{
	final CameraCardActivity activity;

	CameraPictureCallback(CameraCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] jpegData, Camera camera)
	{
		Log.i("CameravedioActivity", "jpegCallback");
		final Camera.Parameters params = camera.getParameters();
		// Frames in any other picture format are ignored, leaving the activity open with no result
		// set.
		if (params.getPictureFormat() == ImageFormat.JPEG)
		{ // JPEG format received
			try
			{
				Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
				bitmap = CameraCardActivity.cropSquare(bitmap);

				// Rotation comes after the square crop, so the crop works on the frame as the
				// sensor delivered it.
				bitmap = CameraCardActivity.rotateBitmap(bitmap, 90);
				byte[] data = activity.compressToJpeg(bitmap);
				Logger.debug("YL", "data.length:"+data.length);
				String path = ImageFiles.saveCardImage(data);
				Intent result = new Intent();
				result.putExtra(CameraCardActivity.PATH_KEY, path);
				activity.setResult(Activity.RESULT_OK, result);
				activity.finish();
			} catch (Exception e)
			{
				// On any failure during decoding, saving or returning, the trace is printed and
				// the activity stays open without a result.
				e.printStackTrace();
			}
		}
	}
}
