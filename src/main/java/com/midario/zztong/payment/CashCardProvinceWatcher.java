/*
 * Watches the area text field and schedules a debounced area lookup on the activity's handler,
 * provided the selected bank's province requirement is met.
 */
package com.midario.zztong.payment;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class CashCardProvinceWatcher implements TextWatcher {

	final ModifyCashCard activity;

	CashCardProvinceWatcher(ModifyCashCard activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Without a bank nothing happens, not even an alert.
		if (activity.selectedBank == null) {
			return;
		}
		if ( activity.selectedBank.getProvinceFlag().equals("1") ){
			// Banks with province flag "1" need a real province, meaning not null and an id other
			// than -1, before any lookup.
			if (activity.selectedProvince == null || -1 ==  activity.selectedProvince.getProvinceId()){
				String title = activity.getString(R.string.tip);
				String content = activity.getString(R.string.select_bankProvince_tip);
				activity.showSimpleAlert(activity, title, content);
			} else {
			    // Uses the same one-second debounce as the card-number field but on message 1002,
			    // so the two lookups never cancel each other.
			    activity.smsReceiver.removeMessages(1002);
			    Message msg = activity.smsReceiver.obtainMessage();
			    msg.what=1002;
			    msg.obj=s.toString();
			    activity.smsReceiver.sendMessageDelayed(msg,1000);

			}
		} else {
		    // Banks without provinces look up areas with no further check.
		    activity.smsReceiver.removeMessages(1002);
		    Message msg = activity.smsReceiver.obtainMessage();
		    msg.what=1002;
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
