/*
 * Opens the same photo-taking instruction page as PhotoDetailClickListener, but only when the tip
 * popup reports it finished; any other result does nothing.
 */
package com.midario.zztong.payment;

import android.content.Intent;

import com.midario.zztong.hp.ui.ShowPicCallback;

class PhotoTipListener implements ShowPicCallback
{
	final PrepareImage activity;

	PhotoTipListener(PrepareImage activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isFinished)
	{
		if(isFinished)
		{
			Intent intent = new Intent(activity,ShowHtml.class);
			intent.putExtra(
					"ShowHtml_Title_Key",
					"拍照详情");
			intent.putExtra(
					"ShowHtml_Html_Path_Key",
					"http://www.cardpay.example/web/NFCPOS/phototake.html");
			activity.startActivity(intent);		
		}
	}

}
