/*
 * Confirms a redemption by parsing redeemAmountText as a double and passing it to requestRedeem;
 * text that is not a number makes parseDouble throw.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class RedeemFundConfirmListener implements DialogInterface.OnClickListener
{
	final RedeemFundActivity activity;

	RedeemFundConfirmListener(RedeemFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		double money = Double.parseDouble(activity.redeemAmountText);
		activity.requestRedeem(money);

		// 请求支付
	}

}
