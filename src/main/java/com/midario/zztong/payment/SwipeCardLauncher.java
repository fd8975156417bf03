/*
 * Callback that starts SwipeCard for a result, with request code 1, from the card-edit activity
 * reached through its click listener.
 */
package com.midario.zztong.payment;

import android.content.Intent;

class SwipeCardLauncher implements Runnable {
	final ModifyCashCardClickListener clickListener;
	
	SwipeCardLauncher(ModifyCashCardClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
        Intent intent = new Intent(clickListener.activity, SwipeCard.class);
        clickListener.activity.startActivityForResult(intent, 1);
	}
}
