/*
 * Dialog button listener that logs the click, then closes the VPOS screen through finishActivity,
 * regardless of which button was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.zztong.hp.log.Logger;

class VposCancelListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposCancelListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.debug("-------","onClick!");
        vpos.finishActivity();
    }

}
