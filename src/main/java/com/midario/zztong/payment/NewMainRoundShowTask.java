/*
 * Runnable that shows the main_round view in functionGrid's fifth child (index 4). The cast
 * requires that child to be a RelativeLayout.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.RelativeLayout;

class NewMainRoundShowTask implements Runnable {
	
	final NewMainActivity1 activity;
	
	NewMainRoundShowTask(NewMainActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((RelativeLayout)(activity.functionGrid.getChildAt(4))).findViewById(R.id.main_round).setVisibility(View.VISIBLE);
	}

}
