/*
 * Runnable that switches on the red-circle marker of the activity's cardUserMessage view.
 */
package com.midario.zztong.payment;

class NewMainShowRedCircleTask implements Runnable {
	final NewMainActivity activity;
	
	NewMainShowRedCircleTask(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cardUserMessage.setVisableRedCircle(true);
	}
}
