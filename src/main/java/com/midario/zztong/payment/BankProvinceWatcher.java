/*
 * Watches the bank area field and schedules a delayed area search on the shared handler under
 * message 1002 once searching is allowed. With no bank selected it does nothing. When the bank
 * needs a province and none is chosen, it shows an alert instead of scheduling.
 */
package com.midario.zztong.payment;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.midario.zztong.hp.log.Logger;

class BankProvinceWatcher implements TextWatcher {

	final ComposeBaseInfo info;
	BankProvinceWatcher(ComposeBaseInfo info){
		this.info=info;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (info.selectedBank == null) {
			return;
		}
		Logger.debug("jjyang", "area"
				+ info.selectedBank.getProvinceFlag());
		// Province flag "1" marks banks whose area search needs a province. A null province or
		// province id -1 counts as not chosen.
		if (info.selectedBank.getProvinceFlag().equals("1")
				&& (info.selectedProvince == null || -1 == info.selectedProvince
						.getProvinceId())) {
			String title = info.getString(R.string.tip);
			String message = info
					.getString(R.string.select_Province_tip);
			info.showSimpleAlert(info, title,
					message);
		} else {
			// 输入停止一秒后再查询地区
			info.swipeCardHelper.removeMessages(1002);
			Message msg = info.swipeCardHelper.obtainMessage();
			msg.what = 1002;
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
