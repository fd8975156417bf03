/*
 * Runnable that uploads the TransferSuccessed signature bitmap and phone number, reading both when
 * it runs rather than when it is created.
 */
package com.midario.zztong.payment;

class TransferResponseRunnable implements Runnable {

    final TransferResponseListener listener;

    TransferResponseRunnable(final TransferResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.transferSuccess.uploadSignature(listener.transferSuccess.signatureBitmap,
                listener.transferSuccess.phone);
    }

}
