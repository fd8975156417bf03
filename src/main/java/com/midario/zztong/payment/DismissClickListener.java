/*
 * Dialog button handler that closes the clicked dialog and does nothing else.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	
	final ZZTong owner;
	DismissClickListener(ZZTong owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();  
	}

}
