/*
 * Loads a list of bills into the card list adapter, then updates the swiper progress to match the
 * new number of cards.
 */
package com.midario.zztong.payment;

import android.util.Log;

import java.util.List;

class BillLoadTask implements Runnable {

    final FastTransferActivity activity;
    final List bills;

    BillLoadTask(FastTransferActivity activity, List bills) {
        super();
        this.activity = activity;
        this.bills = bills;
    }

    @Override
    public void run() {
        activity.cardListAdapter.setCards(bills, activity.getResources());
        Log.e("janedoe---------", "=========" + activity.cardListAdapter.getCount());
        // The count is read after setCards, so it reflects the list just loaded.
        activity.swiperProgress.setCardNumber(activity.cardListAdapter.getCount());
    }

}
