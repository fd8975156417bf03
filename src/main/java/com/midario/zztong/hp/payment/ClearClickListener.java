/*
 * Clears the whole entry by calling deleteLast until the field is empty, so each removed digit
 * also hides its dot.
 */
package com.midario.zztong.hp.payment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final PWDScreen2 screen;

    ClearClickListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public void onClick(View v) {
        while (screen.pwdField.getText().length() > 0) {
            screen.deleteLast();
        }
    }
}
