/*
 * Dialog button listener that dismisses the dialog and then invokes VPOS.onClick with a null view.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class VposNoticeListener implements DialogInterface.OnClickListener {

    final VPOS vpos;

    VposNoticeListener(final VPOS vpos) {
        this.vpos = vpos;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        vpos.onClick(null);
    }

}
