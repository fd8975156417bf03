/*
 * Handles a dialog button by closing the dialog and then ending the fast transfer screen.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final FastTransferActivity activity;

    CancelDialogListener(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishActivity();
    }

}
