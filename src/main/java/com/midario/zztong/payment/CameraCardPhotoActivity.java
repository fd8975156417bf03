/*
 * Captures a card photo through the system image-capture activity and returns where it was saved.
 * onCreate opens and releases camera 0 to test access, then at once starts the capture with an
 * output file from AmountFormatter.createPhotoFile. onActivityResult shows the saved photo and
 * keeps its URI string in fileUrl, and the done button returns that string as "FileUrl" with
 * RESULT_OK. A camera that cannot be opened, a capture that does not return RESULT_OK, or key code
 * 4 each finish with result -10.
 */
package com.midario.zztong.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.ImageManager;
import com.midario.zztong.hp.model.MenuItem;

/**
 * 拍照获取卡号页面
 */
@SuppressLint("NewApi")
public class CameraCardPhotoActivity extends ZZTong implements
		View.OnClickListener {
	/**
	 * Static request code, used both to start the capture and to recognise its result.
	 */
	public static int requestCode = 1;
	private ImageView cardImage;
	private Button doneButton;
	private Button takePhotoButton;
	private Camera camera;
	Uri photoUri;
	String fileUrl;

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.take_picture_bank_card_number),
				true, new CancelPhotoClickListener(this));

	}

	// 拍照返回后显示照片
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (Activity.RESULT_OK == resultCode  && CameraCardPhotoActivity.requestCode == requestCode) {

			// photoUri was fixed before launch, so the returned intent is not read. The URI string
			// is both displayed and kept for the done button.
			if (photoUri != null) {
				String fileUrl = photoUri.toString();
				this.fileUrl = fileUrl;
				if (null != fileUrl && fileUrl.length() > 0) {
					ImageManager.getInstance(this).displayImage(
							fileUrl, cardImage);
				}
			}
		}
		else{
			// Any other result or request code, including a cancelled capture, ends this screen
			// with -10.
			this.setResult(-10);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finshed_btn) { // 完成按钮
			Intent data = new Intent();
			// fileUrl is still null if no capture has succeeded yet.
			data.putExtra("FileUrl", fileUrl);
			this.setResult(RESULT_OK, data);
			this.finish();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_card_photo);
		super.onCreate(savedInstanceState);
		try {
			// The camera is only opened to test access and is released straight away.
			camera = Camera.open(0);
		} catch (RuntimeException e) {
			Toast.makeText(this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
			this.setResult(-10);
			this.finish();
			return;
		}
		if (null != camera) {
			camera.release();
		}

		this.cardImage = (ImageView) this.findViewById(R.id.photo_card_iv);
		this.doneButton = (Button) this.findViewById(R.id.finshed_btn);
		this.takePhotoButton = (Button) this.findViewById(R.id.take_photo_btn);
		this.doneButton.setOnClickListener(this);
		this.takePhotoButton.setOnClickListener(AmountFormatter
				.throttleClick(3000, new TakePhotoClickListener(this)));
		Intent it=new Intent("android.media.action.IMAGE_CAPTURE");
    	// The output URI is set before launch because the capture app writes the photo to
    	// EXTRA_OUTPUT.
    	photoUri=AmountFormatter.toUri(AmountFormatter.createPhotoFile());  
    	it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    	this.startActivityForResult(it, requestCode);  
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == 4) {
			this.setResult(-10);
			this.finish();
		}
		return false;
	}

}
