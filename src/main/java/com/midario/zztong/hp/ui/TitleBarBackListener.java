/*
 * On click, finishes the title bar's owning activity directly, with no confirmation.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class TitleBarBackListener implements View.OnClickListener {
    
    final AbTitleBar owner;
    
    TitleBarBackListener(AbTitleBar bar) {
	owner = bar;
    }

	@Override
	public void onClick(View v) {
		owner.activity.finish();
	}

}
