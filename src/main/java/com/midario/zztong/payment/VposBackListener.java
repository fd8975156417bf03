/*
 * Dialog button listener that closes the VPOS screen through finishActivity, whichever button is
 * pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposBackListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposBackListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        vpos.finishActivity();
    }

}
