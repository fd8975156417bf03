/*
 * Dialog button handler that releases the application's resources through ZZTApplication and then
 * ends the process.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final HpAboutActivity activity;

    ExitDialogClickListener(HpAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Must run before System.exit, since no code runs after the process ends.
        ZZTApplication.getInstance().release();
        System.exit(0);
    }
}
