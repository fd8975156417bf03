/*
 * Runs on a worker thread and sends flag, boxed as msg.obj with what 0, to the owner's
 * visibilityHandler.
 */
package com.midario.zztong.hp.ui;

class VisibilityRunnable implements Runnable {

    final HandAnimationLayout owner;
    final boolean flag;
    
    VisibilityRunnable(HandAnimationLayout layout,boolean flag) {
	owner = layout;
	this.flag = flag;
    }

	@Override
	public void run() {
		owner.visibilityHandler.obtainMessage(0, flag).sendToTarget();
	}
}
