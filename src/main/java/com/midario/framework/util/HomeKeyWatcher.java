/*
 * Watches for home-key presses. setListener must come before register, since it creates the
 * receiver that register and unregister act on.
 */
package com.midario.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听按下Home键的广播
 * @ClassName HomeKeyWatcher
 *
 */
public class HomeKeyWatcher {

	private Context context;
	private IntentFilter filter;
	private HomeKeyReceiver receiver;
	HomeKeyListener listener;
	public HomeKeyWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}
	
	/**
	 * Before any setListener call, receiver is null and this does nothing.
	 */
	public void register(){
		if (receiver!=null)
			context.registerReceiver(receiver, filter);
	}
	
	public void setListener(HomeKeyListener listener){
		this.listener = listener;
		// Each call makes a fresh receiver, and unregister only removes the one from the latest
		// call.
		receiver = new HomeKeyReceiver(this);
	}
	
	public void unregister(){
		if (receiver!=null)
			context.unregisterReceiver(receiver);
	}

}
