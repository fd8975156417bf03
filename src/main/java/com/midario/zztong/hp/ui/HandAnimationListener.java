/*
 * Relays each hand animation's start and end to the owner's animationListener, which is read at
 * callback time and so may be set late. Repeats are not relayed, and with 1000 repeats the end
 * arrives only after all of them.
 */
package com.midario.zztong.hp.ui;

import android.view.animation.Animation;

class HandAnimationListener implements Animation.AnimationListener {
    
    final HandAnimationLayout owner;
    
    HandAnimationListener(HandAnimationLayout layout) {
	owner = layout;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.animationListener != null) {
			owner.animationListener.onAnimationEnd(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (owner.animationListener != null) {
			owner.animationListener.onAnimationStart(animation);
		}
	}
}
