package com.midario.framework.emv;

import android.content.DialogInterface;

class CancelOnClick implements DialogInterface.OnClickListener {
    final NfcManager manager;

    CancelOnClick(NfcManager manager) {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Declining to turn on NFC closes the activity, ending its pending card read as its other exits do.
        this.manager.activity.finishActivity();
        dialog.dismiss();
    }
}
