/*
 * Dialog button listener that dismisses its dialog and then calls
 * TryReadCardActivity.finishActivity.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class TryReadCardDismissListener implements DialogInterface.OnClickListener {

    final TryReadCardActivity activity;

    TryReadCardDismissListener(final TryReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishActivity();
    }

}
