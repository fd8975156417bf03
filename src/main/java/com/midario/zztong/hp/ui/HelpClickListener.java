/*
 * Forwards help-image clicks to the owner's button listener, passing helpView; nothing happens
 * when no listener is set.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final HandAnimationLayout owner;
    
    HelpClickListener(HandAnimationLayout layout) {
	owner = layout;
    }

	@Override
	public void onClick(View v) {
		if (owner.buttonClickListener != null) {
			owner.buttonClickListener.onButtonClick(owner.helpView);
		}
	}
}
