/*
 * Dialog button listener that calls TransferSuccessed.requestFundIndex, whichever button was
 * pressed, without dismissing the dialog itself.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TransferConfirmListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferConfirmListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        transferSuccess.requestFundIndex();
    }

}
