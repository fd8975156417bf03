/*
 * Cancels the camera screen: the activity finishes with the custom result code -10, which the
 * caller receives instead of a path.
 */
package com.midario.zztong.payment;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final CameraCardActivity activity;

	CancelClickListener(CameraCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setResult(-10);
		activity.finish();
	}

}
