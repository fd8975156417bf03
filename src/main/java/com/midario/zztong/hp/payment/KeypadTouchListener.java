/*
 * Tracks press state on each number key. A touch down passes the key's label to setErrorText with
 * true, a release or outside touch passes it with false, and other actions are ignored.
 */
package com.midario.zztong.hp.payment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class KeypadTouchListener implements View.OnTouchListener {
    final PWDScreen2 screen;

    KeypadTouchListener(PWDScreen2 test) {
        this.screen = test;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String text   = ((Button) v).getText().toString();
        int    action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_OUTSIDE :
            case MotionEvent.ACTION_UP :
                screen.setErrorText(false, text);
                break;
            case MotionEvent.ACTION_DOWN :
                screen.setErrorText(true, text);
                break;
            default :
                break;
        }
        // Returning false leaves the event unconsumed, so the button still fires its
        // DigitClickListener click.
        return false;
    }
}
