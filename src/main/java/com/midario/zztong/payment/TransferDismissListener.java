/*
 * Dialog button listener that only closes its dialog. The TransferSuccessed activity it holds is
 * left unchanged on every button.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TransferDismissListener implements DialogInterface.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferDismissListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
