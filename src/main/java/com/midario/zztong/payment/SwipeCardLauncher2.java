/*
 * Callback runnable that starts the swipe card screen for a result, with request code 1, from the
 * listener's compose screen.
 */
package com.midario.zztong.payment;

import android.content.Intent;

class SwipeCardLauncher2 implements Runnable {

	final SwipeCardClickListener owner;
	SwipeCardLauncher2(SwipeCardClickListener owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		Intent intent = new Intent(owner.info,
				SwipeCard.class);
		
		owner.info.startActivityForResult(intent, 1);
	}

}
