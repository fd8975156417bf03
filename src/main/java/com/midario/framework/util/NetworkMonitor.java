package com.midario.framework.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.midario.zztong.payment.ZZTong;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the connection for the registered screens: when it changes, the screen in front checks
 * it and offers the network settings if it is gone (ZZTong.checkWebAvailable).
 */
public class NetworkMonitor {

	private static NetworkMonitor instance;

	private final Map<ZZTong, BroadcastReceiver> receivers = new HashMap<ZZTong, BroadcastReceiver>();

	private NetworkMonitor() {
	}

	public static synchronized NetworkMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkMonitor();
		}
		return instance;
	}

	public void register(final ZZTong screen) {
		if (receivers.containsKey(screen)) {
			return;
		}
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The sticky broadcast delivered on registering is the current state, not a change;
				// only the screen in front reacts.
				if (!isInitialStickyBroadcast() && screen.hasWindowFocus()) {
					screen.checkWebAvailable(screen);
				}
			}
		};
		receivers.put(screen, receiver);
		screen.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister(ZZTong screen) {
		BroadcastReceiver receiver = receivers.remove(screen);
		if (receiver != null) {
			screen.unregisterReceiver(receiver);
		}
	}
}
