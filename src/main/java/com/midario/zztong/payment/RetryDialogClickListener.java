/*
 * Dialog button handler that calls startDownload on HpAboutActivity with the ZZTong and message
 * captured when the listener was built, whatever button index is passed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final HpAboutActivity activity;

    /**
     * Kept so the click passes the same object and text that were given at construction.
     */
    final ZZTong tong;
    final String message;

    RetryDialogClickListener(HpAboutActivity activity, ZZTong tong, String message) {
        this.activity = activity;
        this.tong = tong;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        try {
            // Any exception from startDownload is printed and not rethrown out of the click.
            this.activity.startDownload(this.tong, this.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
