/*
 * Click handler whose only action is to call requestNotices on the notice screen.
 */
package com.midario.zztong.payment;

import android.view.View;

class NoticeBackClickListener implements View.OnClickListener {

	final NoticeActivity activity;
	
	NoticeBackClickListener(NoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.requestNotices();
	}

}
