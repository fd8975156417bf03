package com.midario.zztong.payment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final FastTransferActivity activity;

    ConfirmDialogListener(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetState();
        if (activity.state == 0) {
            activity.finishActivity();
        }
    }

}
