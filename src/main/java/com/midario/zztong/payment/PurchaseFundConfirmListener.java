/*
 * Confirms a fund purchase: the entered amount text is parsed as a double, so "12.50" becomes
 * 12.5, and passed to requestPayment. Text that is not a number makes parseDouble throw.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.zztong.hp.log.Logger;

class PurchaseFundConfirmListener implements DialogInterface.OnClickListener
{
	final PurchaseFundActivity activity;

	PurchaseFundConfirmListener(PurchaseFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		double money = Double.parseDouble(activity.amountText);
		Logger.debug("result", "money:-------- " + money);
		activity.requestPayment(money);

		// 请求支付
	}

}
