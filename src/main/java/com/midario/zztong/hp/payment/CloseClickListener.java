/*
 * Close-view handler that passes the click to the screen's CloseListener if one has been set;
 * otherwise the click has no effect.
 */
package com.midario.zztong.hp.payment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PWDScreen2 screen;

    CloseClickListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(View v) {
        if (screen.closeListener != null) {
            screen.closeListener.onClose();
        }
    }
}
