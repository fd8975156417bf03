/*
 * Runnable that smoothly scrolls the TransferSuccessed scroll view to a y equal to its own height.
 * ScrollView clamps that to the furthest valid position.
 */
package com.midario.zztong.payment;

class TransferScrollToBottomRunnable implements Runnable {

    final TransferSuccessed transferSuccess;

    TransferScrollToBottomRunnable(final TransferSuccessed transferSuccess) {
        this.transferSuccess = transferSuccess;
    }

    @Override
    public void run() {
        transferSuccess.scrollView.smoothScrollTo(0,
                transferSuccess.scrollView.getHeight());
    }

}
