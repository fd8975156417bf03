/*
 * Opens the photo-taking instructions in a ShowHtml screen titled "拍照详情" (photo-taking details),
 * with the instruction page's address as the path extra.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

class PhotoDetailClickListener implements View.OnClickListener
{
	final PrepareImage activity;

	PhotoDetailClickListener(PrepareImage activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, ShowHtml.class);
		// These extra keys and values match the ones PhotoTipListener sends for the same page.
		intent.putExtra("ShowHtml_Title_Key", "拍照详情");
		// 这个是拍照的说明地址
		intent.putExtra("ShowHtml_Html_Path_Key",
				"http://www.cardpay.example/web/NFCPOS/phototake.html");
		activity.startActivity(intent);
	}

}
