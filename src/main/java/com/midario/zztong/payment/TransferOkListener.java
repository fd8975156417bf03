/*
 * Dialog button listener that asks TransferSuccessed to requestFundIndex and leaves the dialog
 * itself as it is.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TransferOkListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferOkListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        transferSuccess.requestFundIndex();
    }

}
