/*
 * Finish button for gesture lock setup; the OK result is set before finish so that it reaches the
 * calling activity.
 */
package com.midario.zztong.payment;

import android.view.View;

class SetGestureLockFinishListener implements View.OnClickListener
{
	final SetGestureLockActivity activity;

	SetGestureLockFinishListener(SetGestureLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setOkResult();
		activity.finish();
	}

}
