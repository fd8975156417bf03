/*
 * Dialog button listener for TransferSuccessed that just dismisses the dialog, whichever button
 * was pressed, and leaves the activity untouched.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TransferCancelListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferCancelListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
