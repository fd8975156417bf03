/*
 * Dialog button handler that closes the dialog it is attached to, whatever button index is passed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final HpAboutActivity activity;

    DismissDialogClickListener(HpAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
