/*
 * Back-button handler that reports a cancel to the screen's PasswordListener as type 0 with a null
 * password, and does nothing if no listener is set.
 */
package com.midario.zztong.hp.payment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PWDScreen2 screen;

    CancelClickListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(View v) {
        if (screen.pwdListener != null) {
            screen.pwdListener.onResult(0, null);
        }
    }
}
