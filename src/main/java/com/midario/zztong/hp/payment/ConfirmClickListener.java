/*
 * OK-button handler that hands the entry to PWDScreen2.submit for the length check and the result
 * callback.
 */
package com.midario.zztong.hp.payment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PWDScreen2 screen;

    ConfirmClickListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(View v) {
        screen.submit();
    }
}
