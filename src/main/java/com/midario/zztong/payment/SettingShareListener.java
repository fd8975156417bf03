package com.midario.zztong.payment;

import android.view.View;

class SettingShareListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingShareListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Opens the share panel over the settings screen.
	 */
	@Override
	public void onClick(View v)
	{
		activity.showSharePanel(v);
	}
}
