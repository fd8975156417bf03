/*
 * On any message, starts Welcome's next activity and then finishes Welcome, whatever the message
 * holds.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {
	final Welcome welcome;
	
	WelcomeHandler(Welcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		welcome.startNextActivity();
		welcome.finish();
	}

}
