/*
 * Switches the card list between edit mode and normal mode on each click.
 */
package com.midario.zztong.payment;

import android.view.View;

class FastTransferToggleListener implements View.OnClickListener {

    final FastTransferActivity activity;

    FastTransferToggleListener(FastTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isEditMode = activity.cardListAdapter.isEditMode();
        activity.cardListAdapter.setEditMode(!isEditMode);
    }

}
