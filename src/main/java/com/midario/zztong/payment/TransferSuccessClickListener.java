/*
 * View click listener that sends TransferSuccessed back through its goBack method, ignoring which
 * view was clicked.
 */
package com.midario.zztong.payment;

import android.view.View;

class TransferSuccessClickListener implements View.OnClickListener {

    final TransferSuccessed transferSuccess;

    TransferSuccessClickListener(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void onClick(View v) {
        transferSuccess.goBack();
    }

}
