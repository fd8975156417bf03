/*
 * Dialog button handler for the fund purchase screen that only closes the dialog and leaves the
 * activity's state as it was.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final PurchaseFundActivity activity;

	DialogDismissListener(PurchaseFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
	
}
