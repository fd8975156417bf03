/*
 * Tells the records screen's refresh view that loading more items at the footer has finished.
 */
package com.midario.zztong.payment;

class GfFoundRecordsFooterRunnable implements Runnable {
    final GfFoundTransactionRecords records;

    GfFoundRecordsFooterRunnable(GfFoundTransactionRecords records) {
        super();
        this.records = records;
    }

    @Override
    public void run() {
        this.records.refreshView.onFooterRefreshComplete();
        
    }
}
