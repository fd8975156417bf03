/*
 * Background loop for GuidAnimationView2: about every 50 ms it advances frame and messages the
 * view's handler, until currentTop reaches maxTop; an interrupt is printed and the loop continues.
 */
package com.midario.zztong.hp.ui;

class GuidAnimationRunner implements Runnable {
	final GuidAnimationView2 view;

	GuidAnimationRunner(GuidAnimationView2 view2) {
		this.view = view2;
	}

	@Override
	public void run() {
		while (view.currentTop < view.maxTop) {
			view.frame++;
			view.handler.obtainMessage(0).sendToTarget();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
