/*
 * Dialog button listener that calls refreshStatus(1) before retryRead, so the VPOS status is
 * updated before the read restarts.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposPinListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposPinListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        vpos.refreshStatus(1);
        vpos.retryRead();
    }

}
