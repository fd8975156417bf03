/*
 * Forwards back-image clicks to the owner's button listener, passing backView so the same listener
 * can tell it from the help image; nothing happens when no listener is set.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final HandAnimationLayout owner;
    
    BackClickListener(HandAnimationLayout layout) {
	owner = layout;
    }

	@Override
	public void onClick(View v) {
		if (owner.buttonClickListener != null) {
			owner.buttonClickListener.onButtonClick(owner.backView);
		}
	}
}
