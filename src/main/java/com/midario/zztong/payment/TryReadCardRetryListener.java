/*
 * Dialog button listener that asks TryReadCardActivity to retry reading the card without
 * dismissing the dialog itself.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TryReadCardRetryListener implements DialogInterface.OnClickListener {

    final TryReadCardActivity activity;

    TryReadCardRetryListener(final TryReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.retryRead();
    }

}
