/*
 * Settings row handler that opens ManagerGuestruePwdActivity with no extras.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

class SettingGuestPwdListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingGuestPwdListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, ManagerGuestruePwdActivity.class));
	}
}
