/*
 * Dialog button listener that dismisses the dialog, then calls VPOS.onClick with a null view.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposCloseListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposCloseListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        vpos.onClick(null);
    }

}
