/*
 * Submit click on the upload confirm screen. Once the verification check passes, it uploads if a
 * stored address exists. Otherwise it requests a location first.
 */
package com.midario.zztong.payment;

import android.text.TextUtils;
import android.view.View;

import com.midario.framework.AppConfig;

class ConfirmSubmitClickListener implements View.OnClickListener {

	final ConfirmUploadInfo info;
	ConfirmSubmitClickListener(ConfirmUploadInfo info){
		this.info=info;
	}
	@Override
	public void onClick(View v) {
		if (info.checkVerified(info, true)) {
			String addr = (String) AppConfig.getInstance().getValue("address");
			if (!TextUtils.isEmpty(addr)) {
				info.doUpload();
			} else {
				info.requestLocation();
			}
		}

	}

}
