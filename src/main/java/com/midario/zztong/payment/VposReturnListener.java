/*
 * Dialog button listener that continues with VPOS.proceedWithAmount on any button and leaves the
 * dialog open.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposReturnListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposReturnListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        vpos.proceedWithAmount();
    }

}
