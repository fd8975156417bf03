/*
 * Long-click handler for another login field; returning false leaves the long press unconsumed, so
 * the view's default handling still runs.
 */
package com.midario.zztong.payment;

import android.view.View;

class LoginSecondFieldLongClickListener implements View.OnLongClickListener {
    final LoginActivity activity;

    LoginSecondFieldLongClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View paramView) {
        return false;
    }
}
