/*
 * Dialog button listener held by TransferSuccessed that only closes the dialog and changes no
 * activity state on any button.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TransferSuccessDismissListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferSuccessDismissListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
