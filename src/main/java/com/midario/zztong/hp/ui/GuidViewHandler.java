/*
 * Applies one animation frame on the handler's thread: it sets each column's top from the current
 * frame, copies column 0's top into currentTop for the runner's stop test, and requests a redraw.
 */
package com.midario.zztong.hp.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class GuidViewHandler extends Handler {
	final GuidAnimationView2 view;

	GuidViewHandler(GuidAnimationView2 guidAnimationView) {
		this.view = guidAnimationView;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			// Top is (baseOffset + frame * speed) * 3; at frame 2, column 5 gets (1 + 40) * 3 =
			// 123 and column 0 gets (1 + 20) * 3 = 63.
			view.columns.get(5).top = view.baseOffset + view.frame * 20;
			view.columns.get(5).top*=3;
			view.columns.get(4).top = view.baseOffset + view.frame * 15;
			view.columns.get(4).top*=3;
			view.columns.get(3).top = view.baseOffset + view.frame * 12;
			view.columns.get(3).top*=3;
			view.columns.get(2).top = view.baseOffset + view.frame * 10;
			view.columns.get(2).top*=3;
			view.columns.get(1).top = view.baseOffset + view.frame * 10;
			view.columns.get(1).top*=3;
			view.columns.get(0).top = view.baseOffset + view.frame * 10;
			view.columns.get(0).top*=3;
			view.currentTop = view.columns.get(0).top;
			if(view.currentTop>=view.maxTop){
				view.animating = false;
			}else{
				
				view.animating = true;
			}
			
			Log.i("result", "mtop:" + view.currentTop);
			view.postInvalidate();
		}
	}
}
