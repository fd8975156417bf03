/*
 * Dialog button handler that closes the qualification screen through finishActivity, whichever
 * button was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class QualificationDialogListener implements
		DialogInterface.OnClickListener {
	final QualificationInformation information;
	QualificationDialogListener(QualificationInformation information) {
		this.information = information;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		information.finishActivity();
	}

}
