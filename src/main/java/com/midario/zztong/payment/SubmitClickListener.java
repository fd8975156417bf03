/*
 * Submit click on the compose screen. Input validation and then the verification check must both
 * pass. Card info is submitted only when a stored address exists; otherwise a location is
 * requested first.
 */
package com.midario.zztong.payment;

import android.text.TextUtils;
import android.view.View;

import com.midario.framework.AppConfig;

class SubmitClickListener implements View.OnClickListener{
	final ComposeBaseInfo info;
	SubmitClickListener(ComposeBaseInfo info){
		this.info=info;
	}
	@Override
	public void onClick(View v) {
		if(info.validateInput()) {
			if(info.checkVerified(info, true)) {
				String addr = (String) AppConfig.getInstance().getValue("address");
				if (!TextUtils.isEmpty(addr)) {
					info.submitCardInfo();
				} else {
					info.requestLocation();
				}
			}

		}

	}

}
