/*
 * Handles every message the same way, whatever its what code: it refreshes the bill list, makes
 * the list visible, and dismisses the progress dialog.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FastTransferHandler extends Handler {

    final FastTransferActivity activity;

    FastTransferHandler(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.billsAdapter.notifyDataSetChanged();
        activity.billsListView.setVisibility(View.VISIBLE);
        activity.dismissProgressDialog();
    }

}
