/*
 * Persists the state of the login screen's remember checkbox through AccountManager.saveCheckFlag
 * each time it changes, whichever way it is toggled.
 */
package com.midario.zztong.payment;

import android.widget.CompoundButton;

import com.midario.zztong.hp.message.AccountManager;

class RememberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    RememberCheckedChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AccountManager.saveCheckFlag(isChecked);

    }
}
