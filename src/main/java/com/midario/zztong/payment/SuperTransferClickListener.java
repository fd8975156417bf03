/*
 * Click handler for the transfer screen. Once GPS is confirmed enabled, it runs a SUPER_TRANS
 * transaction through executeWithCallback with FastTransferRunnable as the callback.
 */
package com.midario.zztong.payment;

import android.view.View;

import com.midario.framework.swiper.TransType;

class SuperTransferClickListener implements View.OnClickListener {

    final SuperTransferAccounts accounts;

    SuperTransferClickListener(final SuperTransferAccounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void onClick(View v) {
        // When checkGpsEnabled returns false, the click does nothing.
        if (accounts.checkGpsEnabled(true)) {
            accounts.executeWithCallback(TransType.SUPER_TRANS, false, new FastTransferRunnable(this));
        }
    }

}
