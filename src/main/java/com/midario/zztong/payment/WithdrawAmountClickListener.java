/*
 * Click handler for withdraw amount views that reads the amount stored in the view's tag, logs it
 * and starts the withdrawal with it.
 */
package com.midario.zztong.payment;

import android.view.View;

import com.midario.zztong.hp.log.Logger;

class WithdrawAmountClickListener implements View.OnClickListener {

	final WithdrawActivity activity;
	
	WithdrawAmountClickListener(WithdrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a Double or null, because any other type throws here.
		Double money = (Double) v.getTag();

		Logger.debug(
				"WithdrawActivity",
				"money:-- " + money);
		
		activity.startWithdraw(money);
	}
}
