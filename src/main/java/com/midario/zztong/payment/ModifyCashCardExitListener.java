/*
 * Dialog button handler that closes the card-edit screen whichever button was pressed, since it
 * ignores which.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ModifyCashCardExitListener implements DialogInterface.OnClickListener {
	
	final ModifyCashCard activity;
	
	ModifyCashCardExitListener(ModifyCashCard activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
