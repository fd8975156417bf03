/*
 * Watches the card-number field and, once a real bank is chosen, schedules a sub-bank lookup on
 * the activity's handler.
 */
package com.midario.zztong.payment;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class CashCardNumberWatcher implements TextWatcher {

	final ModifyCashCard activity;
	
	CashCardNumberWatcher(ModifyCashCard actiity) {
		this.activity = actiity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// A null bank or the placeholder code "-1" shows a select-bank alert instead.
		if ( activity.selectedBank == null || "-1".equals( activity.selectedBank.getBankCode())){
			String title = activity.getString(R.string.tip);
			String content = activity.getString(R.string.select_bank_tip);
			activity.showSimpleAlert(activity, title, content);
		} else {
		    // Dropping any pending 1001 before posting a new one with a 1000 ms delay means only
		    // text left unchanged for a second is looked up; four quick keystrokes send one query.
		    activity.smsReceiver.removeMessages(1001);
		    Message msg = activity.smsReceiver.obtainMessage();
		    msg.what=1001;
		    msg.obj=s.toString();
		    activity.smsReceiver.sendMessageDelayed(msg,1000);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

}
