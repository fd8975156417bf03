/*
 * Dialog button listener that dismisses the dialog and then calls SwipeCard.onClick with a null
 * view.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class SwipeCardCancelListener implements DialogInterface.OnClickListener {

    final SwipeCard card;

    SwipeCardCancelListener(final SwipeCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        card.onClick(null);
    }

}
