/*
 * Timer tick that, while owner.autoScroll is set, posts the next position (or 0 after the last) to
 * scrollHandler, because the timer thread must not touch views directly.
 */
package com.midario.zztong.hp.ui;

import android.os.Message;

import java.util.TimerTask;

class GalleryAutoScrollTask extends TimerTask {
    
    final AdGallery owner;
    
    GalleryAutoScrollTask(AdGallery ad) {
	owner = ad;
    }

	@Override
	public void run() {
		if (owner.autoScroll) {
			Message message = new Message();
			if (owner.getSelectedItemPosition() < owner.getCount() - 1) {
				message.what = owner.getSelectedItemPosition() + 1;
			} else {
				message.what = 0;
			}
			owner.scrollHandler.sendMessage(message);
		}
	}

}
