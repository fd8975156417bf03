/*
 * Runnable that hands the activity's stored tag to the NfcManager singleton's onTagDiscovered.
 */
package com.midario.zztong.payment;

import com.midario.framework.emv.NfcManager;

class NfcStartTask implements Runnable {

	final NFCActivity activity;
	NfcStartTask(NFCActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		NfcManager.getInstance().onTagDiscovered(activity.tag);
	}

}
