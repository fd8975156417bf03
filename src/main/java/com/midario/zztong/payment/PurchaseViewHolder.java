/*
 * Caches the four TextViews of a purchase row so TransactionRecordsAdapter can rebind a recycled
 * view without findViewById.
 */
package com.midario.zztong.payment;

import android.widget.TextView;

class PurchaseViewHolder {
    final GfFoundTransactionRecords records;

    PurchaseViewHolder(GfFoundTransactionRecords records) {
        this.records = records;
    }

    TextView applyDateText;
    TextView purchaseDateText;
    TextView moneyText;
    TextView statusText;
}
