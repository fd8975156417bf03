/*
 * On click, shows the stored view as a popup at the bar's anchorView with true as the flag; the
 * clicked view itself is ignored.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class TitleBarClickListener implements View.OnClickListener {
    
    final AbTitleBar owner;
    final View view;
    
    TitleBarClickListener(AbTitleBar bar, View view) {
	owner = bar;
	this.view = view;
    }

	@Override
	public void onClick(View v) {
		owner.showPopup(owner.anchorView, view, true);
	}

}
