/*
 * Opens the help page for gesture lock setup in ShowHtml, titled with the help-info string and
 * using ZZTConfig.downloadUrl as the page path.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.hp.config.ZZTConfig;

class SetGestureLockHelpListener implements View.OnClickListener
{
	final SetGestureLockActivity activity;

	SetGestureLockHelpListener(SetGestureLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ShowHtml.class);
		intent.putExtra("ShowHtml_Title_Key",
				activity.getString(R.string.txt_title_helpinfo));
		intent.putExtra("ShowHtml_Html_Path_Key",
				ZZTConfig.downloadUrl);
		activity.startActivity(intent);
	}

}
