/*
 * Dialog button handler that runs ZZTong's version check and opens the base info screen only when
 * that check returns true.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ZZTongDialogListener implements DialogInterface.OnClickListener {
	final ZZTong zztong;
	
	ZZTongDialogListener(ZZTong zztong) {
		this.zztong = zztong;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if( zztong.checkVersionIfNeeded(zztong, true) ){
            zztong.startActivity(zztong.createBaseInfoIntent());
        }
	}
}
