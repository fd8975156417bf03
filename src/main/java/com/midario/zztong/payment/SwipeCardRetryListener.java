/*
 * Dialog button listener that asks SwipeCard to retry reading the card. The dialog is not
 * dismissed here.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class SwipeCardRetryListener implements DialogInterface.OnClickListener {

    final SwipeCard card;

    SwipeCardRetryListener(final SwipeCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        card.retryRead();
    }

}
