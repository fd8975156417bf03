/*
 * Removes one card from the list, clears the pending deletion, updates the card count, and shows a
 * success toast.
 */
package com.midario.zztong.payment;

import com.midario.framework.AppConfig;

class CardDeleteTask implements Runnable {

    final FastTransferActivity activity;
    final int index;

    CardDeleteTask(FastTransferActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.cardListAdapter.removeCard(index);
        // Sets the index to -1, meaning no card deletion is pending any more.
        activity.pendingCardIndex = -1;
        activity.swiperProgress.setCardNumber(activity.cardListAdapter.getCount());
        AppConfig.showToast(activity, activity.getResources().getString(R.string.notify_delete_card_success));
    }

}
