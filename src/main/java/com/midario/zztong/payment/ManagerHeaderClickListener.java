/*
 * Click handler that saves the avatar and finishes when a bitmap has been chosen. It finishes as
 * cancelled while the bitmap is still null.
 */
package com.midario.zztong.payment;

import android.view.View;

class ManagerHeaderClickListener implements View.OnClickListener {
	final ManagerUserHeaderActivity activity;
	
	ManagerHeaderClickListener(ManagerUserHeaderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        if (activity.avatarBitmap != null){
            activity.saveAndFinish(activity.avatarBitmap);
        } else {
        	activity.finishCancelled();
        }
	}

}
