/*
 * Close button for the security settings screen that simply finishes the activity.
 */
package com.midario.zztong.payment;

import android.view.View;

class SafeSettingCloseListener implements View.OnClickListener
{
	final SafeSetingActivity activity;

	SafeSettingCloseListener(SafeSetingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
