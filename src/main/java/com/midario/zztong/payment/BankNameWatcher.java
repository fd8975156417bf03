/*
 * Watches the sub-bank name field. Until a real bank is chosen, it shows an alert instead of
 * searching. Otherwise it schedules a delayed sub-bank search message (what 1001) on the shared
 * handler.
 */
package com.midario.zztong.payment;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class BankNameWatcher implements TextWatcher {

	final ComposeBaseInfo info;
	BankNameWatcher(ComposeBaseInfo info){
		this.info=info;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// A null bank or the bank code "-1" both count as no bank selected.
		if (info.selectedBank == null || "-1".equals(info.selectedBank
						.getBankCode())) {
			String title = info.getString(R.string.tip);
			String message = info
					.getString(R.string.select_bank_tip);
			info.showSimpleAlert(info, title,
					message);
		} else {
			// 输入停止一秒后再查询支行
			info.swipeCardHelper.removeMessages(1001);
			Message msg = info.swipeCardHelper.obtainMessage();
			msg.what = 1001;
			// The Editable is copied to a String, so the handler gets the text as it stood at this
			// edit, not later edits.
			msg.obj = s.toString();
			info.swipeCardHelper.sendMessageDelayed(msg, 1000);
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
