/*
 * Forwards a delete request for a list position from the card adapter to the activity's
 * startDeleteCard.
 */
package com.midario.zztong.payment;

import com.midario.zztong.hp.adapter.OnDeleteListener;

class FastTransferCallbackAdapter implements OnDeleteListener {

    final FastTransferActivity activity;

    FastTransferCallbackAdapter(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        activity.startDeleteCard(position);
    }

}
