/*
 * Runnable that sends message 0 to the guide view's handler when run.
 */
package com.midario.zztong.hp.ui;

class DelayedStartTask implements Runnable{
    
    final GuideAnimationListener listener;
    
    DelayedStartTask(GuideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.handler.obtainMessage(0).sendToTarget();
    }

}
