/*
 * Receives close-system-dialogs broadcasts for a HomeKeyWatcher and routes them by their "reason"
 * extra to the watcher's listener. A "homekey" reason calls onHomePressed and a "recentapps"
 * reason calls onRecentAppsPressed. Any other reason, such as "globalactions", is ignored.
 */
package com.midario.framework.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeKeyReceiver extends BroadcastReceiver {
    final HomeKeyWatcher watcher;
	
	HomeKeyReceiver(HomeKeyWatcher watcher){
		this.watcher = watcher;
	}
	
	 final String SYSTEM_REASON = "reason";
     final String SYSTEM_HOME_KEY = "globalactions";
     final String SYSTEM_RECENT_APPS = "recentapps";
     final String SYSTEM_HOME_KEY_LONG = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            // The listener is read from the watcher on each broadcast, so a listener replaced on
            // the watcher takes effect at once; a missing reason or listener means nothing is
            // called.
            if (reason != null && watcher.listener != null) {
                if (reason.equals(SYSTEM_HOME_KEY_LONG)) {
                    // 短按Home键
                	watcher.listener.onHomePressed();
                }
                else if (reason.equals(SYSTEM_RECENT_APPS)) {
                    // 长按Home键 或者 activity切换键
                	watcher.listener.onRecentAppsPressed();
                }
            }
        }
    }
}
