package com.midario.zztong.hp.ui;

/**
 * Clears the drawn gesture. The view posts it to the UI thread, where drawing reads the same state.
 */
class GestureResetTask implements Runnable {

	final GestureLockView view;
	
	GestureResetTask(GestureLockView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.touchX = view.touchY = 0;
		// Expects lockNodes to hold at least nine entries.
		for (int i = 0; i < 9; i++) {
			view.lockNodes[i].setSelected(false);
		}
		view.selectedNodes.clear();
		view.linePath.reset();
		view.touching = true;
		view.postInvalidate();
	}

}
