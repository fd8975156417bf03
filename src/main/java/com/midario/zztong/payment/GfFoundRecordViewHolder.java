/*
 * Caches the two text views of one transaction record row so the row can be reused without looking
 * them up again.
 */
package com.midario.zztong.payment;

import android.widget.TextView;

class GfFoundRecordViewHolder {
    final GfFoundTransactionRecords records;

    TextView firstTextView;
    TextView secondTextView;

    GfFoundRecordViewHolder(GfFoundTransactionRecords records) {
        super();
        this.records = records;
    }
}
