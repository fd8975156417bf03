/*
 * Runnable that hides the main_round view inside functionGrid's fifth child (index 4) and removes
 * it from layout.
 */
package com.midario.zztong.payment;

import android.view.View;

class NewMainRoundHideTask implements Runnable {

	final NewMainActivity1 activity;
	
	NewMainRoundHideTask(NewMainActivity1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.functionGrid.getChildAt(4).findViewById(R.id.main_round).setVisibility(View.GONE);
	}
}
