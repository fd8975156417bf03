/*
 * Dialog action handler for the card photo prompt. Confirming opens the card photo camera screen
 * for a result with request code 2048. Cancelling dismisses the owner's dialog.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;

import com.midario.zztong.hp.ui.DialogActionListener;

class CardPhotoHandler implements DialogActionListener{

	
	final ZZTong owner;
	CardPhotoHandler(ZZTong owner){
		this.owner=owner;
	}
	
	@Override
	public void onConfirm() {
		// 开始照像
		Intent intent = new Intent(owner,
				CameraCardPhotoActivity.class);
		owner.startActivityForResult(intent, 2048);
	}
	
	@Override
	public void onCancel(){
		owner.dismissDialog((DialogInterface) null, (String) null);
	}

}
