/*
 * Handler that relays each message's what code to its owning fragment's onHandleMessage.
 */
package com.midario.framework.fragment;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {
	final BaseFragment owner;

	BaseFragmentHandler(BaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.onHandleMessage(msg.what);
		super.handleMessage(msg);
	}
}
