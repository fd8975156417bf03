/*
 * Dialog button handler that opens QualificationInformation, but only when checkVerified on the
 * receivables activity passes; a failed check starts nothing.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;

class ReceivablesQualificationListener implements
		DialogInterface.OnClickListener {
	final ReceivablesActivity activity;

	ReceivablesQualificationListener(ReceivablesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.checkVerified(activity, true)) {
			activity.startActivity(new Intent(activity, QualificationInformation.class));
		}
	}

}
