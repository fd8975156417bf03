/*
 * Posts message 0 to Welcome's delayHandler, so the delayed step runs on that handler's thread.
 */
package com.midario.zztong.payment;

class WelcomeDelayRunnable implements Runnable {

	final Welcome welcome;
	
	WelcomeDelayRunnable(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void run() {
		welcome.delayHandler.obtainMessage(0).sendToTarget();
	}
}
