/*
 * Drives a card's rotate-out and rotate-back animation one frame per message. Each frame copies
 * the view's current image matrix and passes a progress angle to rotateMatrix: as the first angle
 * argument when horizontalSwipe is set, and as the second otherwise. Steps chain by sending the
 * next message through the view's outerHandler, and rotateEnabled is set true only when a run
 * ends.
 */
package com.midario.zztong.hp.ui;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

class CardAnimationHandler extends Handler {

	private Matrix matrix = new Matrix();
	private float progress = 0;
	final CardView view;
	CardAnimationHandler(CardView view) {
		this.view = view;
	}
	
	// 1 starts rotating out, 2 steps it; 6 starts rotating back, 3 steps it
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		matrix.set(view.getImageMatrix());
		switch (msg.what) {
			case 1: {
				progress = 0;
				view.rotateMatrix(matrix,
						view.horizontalSwipe ? progress : 0,
						!view.horizontalSwipe ? progress : 0);
				view.outerHandler.sendEmptyMessage(2);
				break;
			}
			
			case 2: {
				view.rotateMatrix(matrix,
						view.horizontalSwipe ? progress : 0,
						!view.horizontalSwipe ? progress : 0);
				// Progress climbs by 2 per step until it reaches getDegree(); for example, degree
				// 10 passes 0, 2, …, 10 and stops at 10.
				if (progress < view.getDegree()) {
					view.outerHandler.sendEmptyMessage(2);
				} else {
					view.rotateEnabled = true;
				}
				progress += 1.0F;
				progress += 1.0F;
				break;
			}
			
			case 3: {
				view.rotateMatrix(matrix,
						view.horizontalSwipe ? progress : 0,
						view.horizontalSwipe ? 0 : progress);
				if (progress > 0) {
					view.outerHandler.sendEmptyMessage(3);
				} else {
					view.rotateEnabled = true;
					// Counting down by 2 from the degree, an odd degree such as 5 ends at -1. The
					// click fires only then, and only if outOfBounds is false.
					if (!view.outOfBounds && view.onClickIntent != null) {
						view.onClickIntent.onClick(view);
					}
				}
				progress -= 1.0F;
				progress -= 1.0F;
				break;
			}
			
			case 6: {
				progress = view.getDegree();
				view.rotateMatrix(matrix,
						view.horizontalSwipe ? progress : 0,
						!view.horizontalSwipe ? progress : 0);
				view.outerHandler.sendEmptyMessage(3);
				break;
			}
		}
	}
}
