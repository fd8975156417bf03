/*
 * Runnable that scrolls the TransferSuccessed scroll view to the bottom, then starts the signature
 * upload with the stored bitmap and phone.
 */
package com.midario.zztong.payment;

import android.widget.ScrollView;

class TransferScrollFullRunnable implements Runnable {

    final TransferSuccessed transferSuccess;

    TransferScrollFullRunnable(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }


    @Override
    public void run() {
        transferSuccess.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        transferSuccess.uploadSignature(transferSuccess.signatureBitmap, transferSuccess.phone);
    }

}
