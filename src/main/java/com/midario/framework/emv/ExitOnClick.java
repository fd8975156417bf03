/*
 * Button handler for the missing-NFC tip: it finishes the manager's activity through the task,
 * then dismisses the dialog.
 */
package com.midario.framework.emv;

import android.content.DialogInterface;

class ExitOnClick implements DialogInterface.OnClickListener {
    final NfcTipTask tipTask;

    ExitOnClick(NfcTipTask tipTask) {
        this.tipTask = tipTask;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.tipTask.manager.activity.finish();
        dialog.dismiss();
    }
}
