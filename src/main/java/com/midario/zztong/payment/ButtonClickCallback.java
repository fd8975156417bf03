/*
 * Routes taps from the hand animation layout by the drawable resource id stored in the tapped
 * view's tag. The back image returns VPOS to its previous step, and the help image opens ShowHtml
 * with the help title.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.ui.OnButtonClickListener;

class ButtonClickCallback implements OnButtonClickListener {

	final VPOSHandler handler;
	final VPOS vpos;

	ButtonClickCallback(VPOSHandler handler, VPOS vpos) {
		this.handler = handler;
		this.vpos = vpos;
	}

	@Override
	public void onButtonClick(View paramView) {
		// The tag must be an Integer, because a null or other tag type throws here. Tags matching
		// neither id do nothing.
		if (((Integer) paramView.getTag()).intValue() == R.drawable.back_s) {
			vpos.goBack();

		} else if (((Integer) paramView.getTag()).intValue() == R.drawable.help_request_grayback ) {
        	Intent intent = new Intent(vpos, ShowHtml.class);
            intent.putExtra(
            		"ShowHtml_Title_Key", 
            		vpos.getString(R.string.txt_title_helpinfo)
            		);
            intent.putExtra("ShowHtml_Html_Path_Key", ZZTConfig.cacheDir);
            vpos.startActivity(intent);
		}
	}
	
}
