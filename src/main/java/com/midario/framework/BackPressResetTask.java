/*
 * Timer task that clears the shared back-press exit flag when run.
 */
package com.midario.framework;

import java.util.TimerTask;

final class BackPressResetTask extends TimerTask{
	public void run() {
		BaseActivity.pendingExit = false;
	}
};
