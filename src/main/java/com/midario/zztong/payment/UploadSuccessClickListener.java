/*
 * View click listener that calls UploadSuccess.transferTab and then finishes that activity, in
 * that order.
 */
package com.midario.zztong.payment;

import android.view.View;

class UploadSuccessClickListener implements View.OnClickListener {

    final UploadSuccess success;

    UploadSuccessClickListener(final UploadSuccess success) {
        this.success = success;
    }

    @Override
    public void onClick(View v) {
        success.transferTab();
        success.finish();
    }

}
