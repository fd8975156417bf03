/*
 * Opens the help center in ShowHtml, titled with the Help_center string and using
 * ZZTConfig.apiVersion as the page path.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.hp.config.ZZTConfig;

class SettingHelpListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingHelpListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ShowHtml.class);
		intent.putExtra("ShowHtml_Title_Key", activity.getString(R.string.Help_center));
		intent.putExtra(
				"ShowHtml_Html_Path_Key",
				ZZTConfig.apiVersion);
		activity.startActivity(intent);
	}

}
