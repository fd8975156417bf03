/*
 * Appends the clicked button's label to the password. The label is the random digit PWDScreen2
 * assigned, so a key's position does not decide its digit.
 */
package com.midario.zztong.hp.payment;

import android.view.View;
import android.widget.Button;

class DigitClickListener implements View.OnClickListener {

    final PWDScreen2 screen;

    DigitClickListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(View v) {
        Button number = (Button) v;
        screen.appendDigit(number.getText().toString());
    }
}
