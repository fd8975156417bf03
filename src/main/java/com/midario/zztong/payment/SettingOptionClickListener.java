/*
 * Settings option that logs the user out through the activity's logout.
 */
package com.midario.zztong.payment;

import android.view.View;

class SettingOptionClickListener implements View.OnClickListener
{

	final SettingActivity activity;
	SettingOptionClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.logout();
	}
}
