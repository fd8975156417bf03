/*
 * Runnable that opens FastTransferActivity from the accounts screen held by its listener. It
 * passes an "action" byte extra taken from that screen's swipe status.
 */
package com.midario.zztong.payment;

import android.content.Intent;

class FastTransferRunnable implements Runnable {

    final SuperTransferClickListener listener;

    FastTransferRunnable(final SuperTransferClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(listener.accounts,
                FastTransferActivity.class);
        // A status of 16 is forwarded as 16, and every other value becomes 15.
        if (listener.accounts.swipeStatus == 16) {
            intent.putExtra("action", (byte) 16);
        } else {
            intent.putExtra("action", (byte) 15);
        }
        listener.accounts.startActivity(intent);
    }

}
