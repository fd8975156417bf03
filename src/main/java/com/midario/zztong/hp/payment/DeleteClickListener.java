/*
 * Delete-key handler that removes the last entered digit and its dot through
 * PWDScreen2.deleteLast.
 */
package com.midario.zztong.hp.payment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PWDScreen2 screen;

    DeleteClickListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(View v) {
        screen.deleteLast();
    }
}
