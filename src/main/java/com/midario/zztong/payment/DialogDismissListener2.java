/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {

	
	final ZZTong owner;
	DialogDismissListener2(ZZTong owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		
	}

}
