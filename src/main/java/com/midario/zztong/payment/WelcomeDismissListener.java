/*
 * Dialog button handler that closes the dialog and, only when shown from the welcome screen,
 * continues to the login screen.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;

class WelcomeDismissListener implements DialogInterface.OnClickListener {

	
	final ZZTong owner;
	WelcomeDismissListener(ZZTong owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(owner instanceof Welcome) {
			owner.startActivity(new Intent(owner, LoginActivity.class));
		}
	}

}
