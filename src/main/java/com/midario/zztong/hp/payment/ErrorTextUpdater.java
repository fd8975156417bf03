/*
 * Runnable that writes a fixed text and visibility to the screen's errorView when it is run. False
 * gives INVISIBLE, which keeps the view's layout space, rather than GONE.
 */
package com.midario.zztong.hp.payment;

import android.view.View;

class ErrorTextUpdater implements Runnable {
    final String          text;
    final PWDScreen2 screen;
    final boolean         visible;

    ErrorTextUpdater(PWDScreen2 test, String text, boolean visible) {
        this.screen  = test;
        this.text    = text;
        this.visible = visible;
    }

    @Override
    public void run() {
        screen.errorView.setText(this.text);
        screen.errorView.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
    }
}
