/*
 * Advances the gallery on the handler's thread by sending a fake right D-pad key. At the last
 * position it jumps to the middle and steps left, so the virtual list never runs out.
 */
package com.midario.zztong.hp.ui;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class GalleryScrollHandler extends Handler {
    
    final AdGallery owner;
    
    GalleryScrollHandler(AdGallery gallery) {
	owner = gallery;
    }

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (owner.getSelectedItemPosition() >= owner.getCount() - 1) {
			owner.setSelection(owner.getCount() / 2, true);
			owner.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else {
			owner.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
}
