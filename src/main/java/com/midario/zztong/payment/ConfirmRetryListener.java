/*
 * Dialog button handler that requests a retry of the keyed operation on the target screen through
 * the app config, passing false. It prints any exception so the click never throws.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.framework.AppConfig;

class ConfirmRetryListener implements DialogInterface.OnClickListener {

	final ZZTong owner;
	final String key;
	final ZZTong target;
	ConfirmRetryListener(ZZTong owner,ZZTong target,String key){
		this.owner=owner;
		this.target=target;
		this.key=key;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			AppConfig.getInstance().retry(target, key,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
