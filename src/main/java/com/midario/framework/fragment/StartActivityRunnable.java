/*
 * Deferred task, passed to the host's executeWithCallback, that starts the target activity from
 * the fragment with a byte action extra.
 */
package com.midario.framework.fragment;

import android.content.Intent;

import com.midario.zztong.hp.log.Logger;

class StartActivityRunnable implements Runnable {
	final BaseFragment fragment;
	final Class targetClass;
	final byte action;

	StartActivityRunnable(BaseFragment fragment, Class targetClass, byte action) {
		this.fragment = fragment;
		this.targetClass = targetClass;
		this.action = action;
	}

	@Override
	public void run() {
		Logger.info(BaseFragment.class.getSimpleName(), "cls ="+targetClass);
		
		Intent intent = new Intent(fragment.activity, targetClass);
		// Put as a byte, matching the direct start in openItem, so the receiver reads one type.
		intent.putExtra("action", action);
		fragment.startActivity(intent);
	}
}
