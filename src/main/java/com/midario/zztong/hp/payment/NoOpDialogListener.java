/*
 * Alert button callback that ignores the click; PWDScreen2 uses it when showDialog gets no
 * listener.
 */
package com.midario.zztong.hp.payment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final PWDScreen2 screen;

    NoOpDialogListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
