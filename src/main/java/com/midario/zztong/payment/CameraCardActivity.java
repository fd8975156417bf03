/*
 * Runs a live camera preview for photographing a bank card. onCreate opens camera 0, finishing
 * with result -10 if that fails, then attaches CameraSurfaceCallback to the surface and
 * CameraShutterListener to the take button. configureCamera picks the preview and picture sizes,
 * starts the preview and stores the preview size, which focusOnArea applies again on every focus
 * request. Autofocus reports to autoFocusCallback, and onFocusSuccess clears isFocusing. A child
 * activity returning RESULT_OK closes this screen too.
 */
package com.midario.zztong.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.Toast;

import com.midario.framework.ui.CameraCardSurfaceView;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.model.MenuItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照获取卡号页面
 */
@SuppressLint("NewApi")
public class CameraCardActivity extends ZZTong {
	Camera camera;
	boolean isFocusing = false;
	boolean previewing = false;
	Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
	Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(
			this);

	private CameraCardSurfaceView surfaceView;
	private Button takeButton;
	private int previewWidth;
	private int previewHeight;
	private int takeCount = 0;

	public static String PATH_KEY = "PATH";
	public static final String externalDir = Environment
			.getExternalStorageDirectory().getPath();

	/**
	 * Cuts a centred strip whose height is size = min(width, height) and whose width is size/1.33.
	 * A 1920×1080 bitmap gives 812×1080 starting at x = 554. A portrait source gives the top size
	 * rows.
	 */
	public static Bitmap cropSquare(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		int cropWidth = (int) (size / 1.33f);
		Bitmap out = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth,
				size, null, false);
		return out;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, float rotateDegree) {
		Matrix matrix = new Matrix();
		// createBitmap with this matrix returns a new bitmap, whose width and height swap for 90
		// or 270 degrees.
		matrix.postRotate(rotateDegree);
		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		return rotatedBitmap;
	}

	// 根据配置获取图片的尺寸
	private Camera.Size findPictureSize(List<Camera.Size> sizes,
			double limitRatio, int k) {
		// Scans from the end of the list, counting only sizes whose width/height ratio is within
		// 0.1 of limitRatio, and returns the k-th such match. With k = 2 it returns the
		// second-last matching size, and it returns null when nothing matches the ratio.
		Camera.Size picsize = null;
		int iSize = sizes.size();
		int size = 1;
		for (int i = iSize; i > 0; i--) {
			Camera.Size entry = sizes.get(i - 1);
			double ratio = (double) entry.width / (double) entry.height;
			Log.i("CameraCard", "picSize width:" + entry.width + "height:"
					+ entry.height + "ratio:" + ratio);
			if (Math.abs(ratio - limitRatio) > 0.1) {
				continue;
			}
			if (size == k) {
				picsize = entry;
				break;
			}
			// 不足 k 个时返回最后一个匹配的尺寸
			picsize = entry;
			size++;
		}

		return picsize;

	}

	private Camera.Size findPreviewSize(List<Camera.Size> sizes, int limitWidth,
			int limitHeight, double limitRatio) {
		// A limitRatio of -1 means the surface's own width/height ratio is used. The first pass
		// keeps sizes within 0.1 of that ratio and picks the height nearest limitHeight: for
		// 1920×1080 with 1280×720 and 1440×1080 on offer, 1280×720 wins because 1.33 is excluded.
		// If no size fits the ratio, the second pass ignores the ratio.
		if (limitRatio == -1)
			limitRatio = (double) limitWidth / (double) limitHeight;
		Camera.Size tmpSize = null;
		double minDiffHeight = Double.MAX_VALUE;
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				double ratio = (double) size.width / (double) size.height;
				if (Math.abs(ratio - limitRatio) > 0.1) {
					continue;
				}
				if (Math.abs(size.height - limitHeight) < minDiffHeight) {
					tmpSize = size;
					minDiffHeight = Math.abs(size.height - limitHeight);
				}
			}

			if (tmpSize == null) {
				minDiffHeight = Double.MAX_VALUE;
				for (Camera.Size size : sizes) {
					if (Math.abs(size.height - limitHeight) < minDiffHeight) {
						tmpSize = size;
						minDiffHeight = Math.abs(size.height - limitHeight);
					}
				}

			}
		}
		return tmpSize;
	}

	// 相机配置
	final void configureCamera() {
		Camera.Parameters parameters = this.camera.getParameters();
		Camera.Size size = findPreviewSize(
				this.camera.getParameters().getSupportedPreviewSizes(),
				surfaceView.getHolder().getSurfaceFrame().width(), surfaceView
						.getHolder().getSurfaceFrame().height(), -1);

		// The chosen size is also saved, because focusOnArea rebuilds the parameters and must set
		// the same preview size again.
		parameters.setPreviewSize(size.width, size.height);
		previewHeight = size.height;
		previewWidth = size.width;
		parameters.set("jpeg-quality", 85);
		// Looks for 16:9 (1.77) sizes and takes the second match from the end. If nothing matches,
		// picsize is null, the exception is caught and the camera keeps its current picture size.
		try {
			Camera.Size picsize = findPictureSize(this.camera.getParameters()
					.getSupportedPictureSizes(), 1.77, 2);
			parameters.setPictureSize(picsize.width, picsize.height);
		} catch (Exception e) {
			e.printStackTrace();
		}

		parameters.setPictureFormat(256);

		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

		// Parameters are applied before startPreview, and cancelAutoFocus then stops any focus run
		// left over.
		camera.setParameters(parameters);
		camera.startPreview();
		camera.cancelAutoFocus();
	}

	/** Autofocus succeeded: focusing is over. */
	void onFocusSuccess() {
		isFocusing = false;
	}

	// 设置焦点
	public void focusOnArea(Rect rect) {
		try {
			List<Camera.Area> focusList = new ArrayList<Camera.Area>();
			// One area, weighted 600 within Camera.Area's 1–1000 range, serves for both focus and
			// metering. Any running autofocus is cancelled before the new parameters are set, then
			// a fresh autofocus reports to autoFocusCallback. Failures are only printed.
			Camera.Area focusArea = new Camera.Area(rect, 600);
			focusList.add(focusArea);
			Camera.Parameters para = camera.getParameters();
			para.setFocusAreas(focusList);
			para.setMeteringAreas(focusList);
			para.setPreviewSize(this.previewWidth, this.previewHeight);
			camera.cancelAutoFocus();
			camera.setParameters(para);

			camera.autoFocus(this.autoFocusCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 压缩照片
	public byte[] compressToJpeg(Bitmap bitmap) {
		int quality = 100;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		// Stops once length/1024 is at most 200, so up to 205,823 bytes passes. Each retry resets
		// the buffer and compresses the same bitmap again.
		while (os.toByteArray().length / 1024 > 200) {
			os.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			quality -= 10;
		}
		return os.toByteArray();

	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.take_picture_bank_card_number),
				true, new CancelClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		switch (resultCode) {
		// A child activity returning RESULT_OK ends this screen as well, and any other result
		// keeps the preview open.
		case Activity.RESULT_OK:
			this.finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_camera);
		super.onCreate(savedInstanceState);
		try {
			// If camera 0 fails to open, a permission toast is shown and the screen ends with
			// result -10.
			camera = Camera.open(0);
		} catch (RuntimeException e) {
			Toast.makeText(this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
			this.setResult(-10);
			this.finish();
			return;
		}

		this.surfaceView = (CameraCardSurfaceView) this
				.findViewById(R.id.surfaceView);

		this.surfaceView.getHolder().setType(
				SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));

		this.takeButton = (Button) this.findViewById(R.id.takebtn);
		this.takeButton.setOnClickListener(AmountFormatter
				.throttleClick(3000, new CameraShutterListener(this)));
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 finishes with result -10, and the method returns false for every key.
		if (paramInt == 4) {
			this.setResult(-10);
			this.finish();
		}
		return false;
	}

}
