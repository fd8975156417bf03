package com.midario.zztong.payment;

import android.content.Intent;

import com.midario.zztong.hp.ui.DialogActionListener;

class CameraCardCallback implements DialogActionListener {
	final VPOS vpos;
	
	CameraCardCallback(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onConfirm() {
        Intent intent = new Intent(vpos, CameraCardPhotoActivity.class);
        // The card photo result returns to VPOS under request code 2048.
        vpos.startActivityForResult(intent, 2048);
	}

	@Override
	public void onCancel() {
		// Declining resets needCamera to 0 and continues the transaction without a photo.
		vpos.needCamera = 0;
        vpos.nextStep();
	}

}
