/*
 * Runs a card's scale-down and scale-back as a chain of scaleMatrix steps posted to the view's
 * centerHandler. It uses rotateEnabled as a busy flag, so one run proceeds at a time. A scale-back
 * request arriving mid-run keeps re-posting itself until the running chain frees the flag, and
 * flagUnused lets the click listener fire only at the end of a scale-back.
 */
package com.midario.zztong.hp.ui;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

class CardFlipHandler extends Handler {
	private Matrix matrix = new Matrix();
	private float scale;
	int step = 0;
	
	final CardView view;
	CardFlipHandler(CardView view) {
		this.view = view;
	}

	// 1 starts scaling, 6 starts scaling back once rotation is free, 2 runs the steps
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		matrix.set(this.view.getImageMatrix());
		switch (msg.what) {
			case 1: {
				view.flagUnused = false;
				if (view.rotateEnabled) {
					view.rotateEnabled = false;
					step = 0;
					// Takes the fourth root of the view's scale for each step; for example, scale
					// 16 gives 2.
					scale = (float) Math.sqrt(Math.sqrt(view.scale));
					view.scaleMatrix(matrix, scale);
					view.centerHandler.sendEmptyMessage(2);
				}
				break;
			}
			
			case 2: {
				view.scaleMatrix(matrix, scale);
				// Case 2 runs for step 0 through 4, so a run calls scaleMatrix six times counting
				// the starting call.
				if (step < 4) {
					view.centerHandler.sendEmptyMessage(2);
				} else {
					view.rotateEnabled = true;
					if (!view.outOfBounds && view.onClickIntent != null && view.flagUnused) {
						view.onClickIntent.onClick(view);
					}
				}
				step++;
				break;
			}
			
			case 6: {
				if (!view.rotateEnabled) {
					view.centerHandler.sendEmptyMessage(6);
				} else {
					view.flagUnused = true;
					view.rotateEnabled = false;
					step = 0;
					scale = (float) Math.sqrt(Math.sqrt(1.0F / view.scale));
					view.scaleMatrix(matrix, scale);
					view.centerHandler.sendEmptyMessage(2);
				}
				break;
			}
		}
	}
}
