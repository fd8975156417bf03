/*
 * Caches the three TextViews of a ransom row for rebinding by TransactionRecordsAdapter.
 */
package com.midario.zztong.payment;

import android.widget.TextView;

class RansomViewHolder {
    final GfFoundTransactionRecords records;

    RansomViewHolder(GfFoundTransactionRecords records) {
        this.records = records;
    }

    TextView dateText;
    TextView moneyText;
    TextView statusText;
}
