/*
 * Dialog button handler for submitAmount's qualification prompt: it repeats the verification check
 * and, if that passes, starts the activity's base-info intent.
 */
package com.midario.framework.fragment;

import android.content.DialogInterface;

class TransferConfirmListener implements DialogInterface.OnClickListener {
	final ReceivablesFragment fragment;

	TransferConfirmListener(ReceivablesFragment _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (fragment.activity.checkVerified(fragment.activity, true)) {
			fragment.startActivity(fragment.activity.createBaseInfoIntent());
		}
	}
}
