/*
 * Dialog button listener that calls VPOS.proceedWithAmount, whichever button is pressed, without
 * dismissing the dialog.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposExitListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposExitListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        vpos.proceedWithAmount();
    }

}
