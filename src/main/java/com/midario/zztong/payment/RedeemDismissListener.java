/*
 * Dialog button handler for the redeem screen that only dismisses the dialog and changes nothing
 * else.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class RedeemDismissListener implements DialogInterface.OnClickListener
{
	final RedeemFundActivity activity;

	RedeemDismissListener(RedeemFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
