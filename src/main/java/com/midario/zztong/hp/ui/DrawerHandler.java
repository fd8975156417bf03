/*
 * Runs drawer animation steps on the thread whose looper this handler was created on.
 */
package com.midario.zztong.hp.ui;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {
	final MultiDirectionSlidingDrawer drawer;

	DrawerHandler(MultiDirectionSlidingDrawer multiDirectionSlidingDrawer) {
		this.drawer = multiDirectionSlidingDrawer;
	}

	@Override
	public void handleMessage(Message m) {

		// Only what equal to 1000 triggers doAnimation; messages with any other what are ignored.
		switch (m.what) {
		// animation step message
		case 1000:
			drawer.doAnimation();
			break;
		}

	};

};
