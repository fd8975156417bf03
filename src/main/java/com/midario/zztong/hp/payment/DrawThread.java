/*
 * Runs the view's drawing loop: loads its images once, then draws frames until running is cleared
 * or the thread is interrupted.
 */
package com.midario.zztong.hp.payment;

class DrawThread extends Thread {
	final SwiperCardView view;
	public boolean running = true;

	DrawThread(SwiperCardView view) {
		this.view = view;
	}

	public void run() {
		this.view.loadBitmaps();

		while (this.running && !this.isInterrupted()) {
			view.drawStep();
		}
	}
}
