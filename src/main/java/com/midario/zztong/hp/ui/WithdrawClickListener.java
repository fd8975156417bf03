/*
 * Validates the withdrawal amount typed into the owner dialog, then passes it to okListener with
 * the clicked view's tag set to the parsed Double. The checks run in order, and each failure stops
 * with a message: empty text, a lone dot, outside the allowed cent range, above the available
 * balance.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.midario.zztong.payment.R;

class WithdrawClickListener implements View.OnClickListener {
    
    final MoneyConfirmDialog owner;
    
    WithdrawClickListener(MoneyConfirmDialog dialog) {
	owner = dialog;
    }

	@Override
	public void onClick(View v) {
		String money = owner.moneyEdit.getText().toString();
		if (TextUtils.isEmpty(money)) {
			Toast.makeText(owner.context, "输入提现金额", Toast.LENGTH_LONG).show();
			return;
		}

		if (".".equals(money)) {
			Toast.makeText(owner.context, "输入有效提现金额", Toast.LENGTH_SHORT).show();
			return;
		}

		// amountText is compared directly with the input, so both must be in the same unit.
		Double amount = Double.parseDouble(owner.amountText);
		Double curInputMoney = Double.parseDouble(money);

		// The input is turned into cents by multiplying by 100; for example, 12.5 gives 1250,
		// which is rejected below maxMoney or above shMoney. The alert shows both limits divided
		// back by 100.
		if (curInputMoney * 100 < owner.maxMoney || curInputMoney * 100 > owner.shMoney) {
			DialogHelper.showDialog(owner.context, owner.context.getString(R.string.tip), owner.context.getString(
					R.string.tip_withdraw_alert, (double) owner.maxMoney / 100, (double) owner.shMoney / 100));
			return;
		}

		if (curInputMoney > amount) {
			Toast.makeText(owner.context, "申请提现金额不能高于可提现余额", Toast.LENGTH_LONG).show();
			return;
		}
		
		// 隐藏软键盘
		InputMethodManager inputMethodManager = (InputMethodManager)owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		// Without okListener the keyboard is still hidden, but the dialog stays open.
		if (owner.okListener != null) {
			v.setTag(curInputMoney);
			owner.okListener.onClick(v);
			owner.dismiss();
		}		
	}
	
}
