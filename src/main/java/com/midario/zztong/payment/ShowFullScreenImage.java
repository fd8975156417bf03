/*
 * Full-screen image viewer with no title bar that takes its picture from one of three Intent
 * extras, checked in order: a resource id, then a URI loaded through BitmapDecoder, then raw image
 * bytes decoded here. Only the byte case creates a bitmap owned by this activity, and
 * finishAndRelease recycles it after detaching it from the ImageView.
 */
package com.midario.zztong.payment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.midario.framework.util.BitmapDecoder;

public class ShowFullScreenImage extends ZZTong {
	/**
	 * Key of the image bytes; onCreate reads it with getByteArrayExtra.
	 */
	public static String EXTRA_BITMAP = "picBitmap";
	public static String EXTRA_RES_ID = "res_id";
	public static String EXTRA_PIC_URI = "pic_uri";
	public static String EXTRA_PIC = "pic";
	
	private Bitmap bitmap;
	
	private void setCloseListener(View view) {
		// 关闭按钮动作
		view.setOnClickListener(new FullScreenCloseListener(this));
	}

	final void finishAndRelease() { 
		finish(); 
		
		// Only the bitmap decoded from bytes is held here. It is removed from the view before
		// recycle so the view no longer draws it.
		if (bitmap != null) {
			((ImageView) findViewById(R.id.iv_photo)).setImageDrawable(null);
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	@Override public void finishActivity() {
		super.finishActivity();
		// The bitmap is released on this path as well as through the close button.
		finishAndRelease();
	}
	
	@Override protected boolean hasTitleBar() {
		return false;
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.large_image);

		int resId = getIntent().getIntExtra(EXTRA_RES_ID, -1);
		String picUri = getIntent().getStringExtra(EXTRA_PIC_URI);
		byte[] pic = getIntent().getByteArrayExtra(EXTRA_BITMAP);

		ImageView fullScreenObj = (ImageView) findViewById(R.id.iv_photo);
		// -1 is the default for a missing id, so any supplied resource id wins over the URI and
		// the bytes.
		if (-1 != resId) {
			fullScreenObj.setImageResource(resId);
		} else if (picUri != null) {
			WeakImageLoadCallback callback = new WeakImageLoadCallback(fullScreenObj);
			BitmapDecoder decoder = BitmapDecoder.getInstance(getApplicationContext());
			// The URI is passed as both arguments, and the result is delivered to the view through
			// the callback.
			decoder.loadImage(picUri, picUri, callback);
		} else if (pic != null) {
			// decodeByteArray returns null for bytes it cannot decode, which leaves the view empty
			// and nothing to recycle.
			bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
			// 将数组转换成图片
			fullScreenObj.setImageBitmap(bitmap);
		}

		ImageView closeBtn = (ImageView) findViewById(R.id.iv_close);
		setCloseListener(closeBtn);
	}
}
