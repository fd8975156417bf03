/*
 * Dialog button handler that releases application resources and then terminates the whole process
 * with exit status 0.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener{
final ZZTong owner;
ExitClickListener(ZZTong owner){
	this.owner=owner;
}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ZZTApplication app = ZZTApplication.getInstance();
		app.release();
		System.exit(0);
		
	}

}
