/*
 * Runnable that turns off the red-circle marker on the activity's cardUserMessage view.
 */
package com.midario.zztong.payment;

class NewMainHideRedCircleTask implements Runnable {
	final NewMainActivity activity;
	
	NewMainHideRedCircleTask(NewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cardUserMessage.setVisableRedCircle(false);
	}
}
