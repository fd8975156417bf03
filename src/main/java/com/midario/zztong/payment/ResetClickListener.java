/*
 * Dialog button handler that sends the owner screen back to login, passing 0 to gotoLogin.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener{

	final ZZTong owner;
	ResetClickListener(ZZTong owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.gotoLogin(0);
		
	}

}
