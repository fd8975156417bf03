/*
 * On confirmation, opens the screen built by createBaseInfoIntent, but only when checkVerified
 * passes; otherwise the click does nothing further.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ReceivablesConfirmListener implements DialogInterface.OnClickListener
{
	final ReceivablesActivity activity;

	ReceivablesConfirmListener(ReceivablesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (activity.checkVerified(activity, true))
		{
			activity.startActivity(activity.createBaseInfoIntent());
		}
	}

}
