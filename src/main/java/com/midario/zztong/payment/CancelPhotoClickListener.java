/*
 * Click handler that abandons card photo capture: it sets result code -10 on the photo activity
 * and finishes it.
 */
package com.midario.zztong.payment;

import android.view.View;

class CancelPhotoClickListener implements View.OnClickListener{

	final CameraCardPhotoActivity activity;
	CancelPhotoClickListener(CameraCardPhotoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		/**
		 * 放弃拍照
		 */
		activity.setResult(-10);
		activity.finish();
	}

}
