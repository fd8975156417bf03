/*
 * View click listener that dismisses the read-card dialog when one exists, then calls
 * TryReadCardActivity.finishActivity.
 */
package com.midario.zztong.payment;

import android.view.View;

class TryReadCardClickListener implements View.OnClickListener {

    final TryReadCardActivity activity;

    TryReadCardClickListener(final TryReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.readCardDialog != null) {
            activity.readCardDialog.dismiss();
        }
        activity.finishActivity();
    }

}
