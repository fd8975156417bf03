/*
 * Click handler that opens ShowHtml, passing the help title and ZZTConfig.downloadUrl as the page
 * path.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.hp.config.ZZTConfig;

class ManagerHelpClickListener implements View.OnClickListener {
	final ManagerGuestruePwdActivity activity;
	
	ManagerHelpClickListener(ManagerGuestruePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
        Intent intent = new Intent(activity, ShowHtml.class);
        // The title is resolved from resources here, so ShowHtml receives ready text rather than a
        // resource id.
        intent.putExtra("ShowHtml_Title_Key", activity.getString(R.string.txt_title_helpinfo));
        intent.putExtra("ShowHtml_Html_Path_Key", ZZTConfig.downloadUrl);
        activity.startActivity(intent);
	}
}
