/*
 * Swipe button handler that asks the compose screen to run a SUPER_TRANS transaction with a
 * callback that opens the swipe card screen.
 */
package com.midario.zztong.payment;

import android.view.View;

import com.midario.framework.swiper.TransType;

class SwipeCardClickListener implements View.OnClickListener {

	final ComposeBaseInfo info;
	SwipeCardClickListener(ComposeBaseInfo info){
		this.info=info;
	}
	@Override
	public void onClick(View v) {
		
		info.executeWithCallback(TransType.SUPER_TRANS, true,
				new SwipeCardLauncher2(this));
		
	}

}
