/*
 * Dialog button listener that dismisses the dialog, then routes to VPOS.onClick with a null view.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposRetryListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposRetryListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        vpos.onClick(null);
    }

}
