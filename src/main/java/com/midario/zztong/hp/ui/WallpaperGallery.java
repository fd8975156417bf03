/*
 * A Gallery that turns each fling into a single left or right key press, so a swipe moves one item
 * whatever its speed.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class WallpaperGallery extends Gallery {

	public WallpaperGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {

		if (e2.getX() > e1.getX()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A swipe toward the right maps to DPAD_LEFT; equal x values count as a leftward swipe and
		// map to DPAD_RIGHT.
		int key = isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(key, null);
		return true;
	}
}
