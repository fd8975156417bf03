package com.midario.framework.emv;

import com.midario.zztong.payment.R;

/**
 * Posted by initNfc when there is no NFC adapter; it shows the tip alert, whose button is handled
 * by ExitOnClick and finishes the activity.
 */
class NfcTipTask implements Runnable {
    final NfcManager manager;

    NfcTipTask(NfcManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.activity.showAlertDialog(this.manager.activity, this.manager.activity.getString(R.string.tip), this.manager.activity.getString(R.string.nfc_not_function), false, new ExitOnClick(this));
    }
}
