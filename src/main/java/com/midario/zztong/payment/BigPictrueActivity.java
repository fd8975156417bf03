/*
 * Shows a byte-array image passed in the "data" extra, such as the avatar BaseInfo sends, in a
 * zoomable GestureImageView under a transparent title bar.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.midario.zztong.guestrueImageZoom.GestureImageView;
import com.midario.zztong.hp.message.ImageFiles;

/**
 * 展示大图
 */
public class BigPictrueActivity extends ZZTong {
	// 当前界面是否有半透明设置
	@Override
	protected boolean isTranslucent() {
		// Returning false opts this screen out of the translucent setting.
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setTitleBarColor(Color.TRANSPARENT);
		this.setContentView(R.layout.activity_seebigpicture);
		super.onCreate(savedInstanceState);
		GestureImageView tImag = (GestureImageView) findViewById(R.id.tagert_img);
		Intent i = getIntent();
		if (null != i && null != i.getExtras()) {
			Bundle b = i.getExtras();
			if (null != b) {
				// When there are no extras, the view stays empty.
				byte[] buffer = b.getByteArray("data");
				Bitmap cardBitmap = ImageFiles.decodeBitmap(buffer);
				// 调用ImageFiles中的decodeBitmap将文件流转为Bitmap
				tImag.setImageBitmap(cardBitmap);
			}
		}

	}

}
