/*
 * Dialog button listener that retries the signature upload with the bitmap and phone currently
 * stored on TransferSuccessed. The dialog is not dismissed here.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TransferRetryListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferRetryListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        transferSuccess.uploadSignature(transferSuccess.signatureBitmap, transferSuccess.phone);
    }

}
