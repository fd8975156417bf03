/*
 * Settings row handler that opens the about screen, HpAboutActivity, with no extras.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

class SettingAboutListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingAboutListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, HpAboutActivity.class);
		activity.startActivity(intent);
	}
}
