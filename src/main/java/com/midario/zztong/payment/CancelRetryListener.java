/*
 * Dialog button handler that asks the app config to retry the keyed operation on the target
 * screen, passing false. Any exception is printed rather than thrown out of the click.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.framework.AppConfig;

class CancelRetryListener implements DialogInterface.OnClickListener {
	final ZZTong owner;
	final String key;
	final ZZTong target;
	CancelRetryListener(ZZTong owner,ZZTong target,String key){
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
