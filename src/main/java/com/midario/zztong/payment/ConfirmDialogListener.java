package com.midario.zztong.payment;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final FastTransferActivity activity;

    ConfirmDialogListener(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A failed card query closes the screen; the state is read before resetState clears it.
        boolean queryFailed = activity.state == 0;
        activity.resetState();
        if (queryFailed) {
            activity.finishActivity();
        }
    }

}
