/*
 * Close button for the full-screen image viewer, which hands the whole close to the activity's
 * finishAndRelease.
 */
package com.midario.zztong.payment;

import android.view.View;

class FullScreenCloseListener implements View.OnClickListener {

    final ShowFullScreenImage activity;

    FullScreenCloseListener(ShowFullScreenImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAndRelease();

    }

}
