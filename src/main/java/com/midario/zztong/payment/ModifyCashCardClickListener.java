/*
 * Click handler that runs a SUPER_TRANS through the activity's executeWithCallback, passing true,
 * with a SwipeCardLauncher as the callback that opens the swipe screen.
 */
package com.midario.zztong.payment;

import android.view.View;

import com.midario.framework.swiper.TransType;

class ModifyCashCardClickListener implements View.OnClickListener {
	final ModifyCashCard activity;
	
	ModifyCashCardClickListener(ModifyCashCard activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.executeWithCallback(TransType.SUPER_TRANS, true, new SwipeCardLauncher(this));
	}

}
