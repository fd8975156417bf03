/*
 * Tells the records screen's refresh view that the footer refresh has completed.
 */
package com.midario.zztong.payment;

/**
 * footer刷新任务
 */
class GfFoundRecordsRefreshTask implements Runnable {
    final GfFoundTransactionRecords records;

    GfFoundRecordsRefreshTask(GfFoundTransactionRecords records) {
        super();
        this.records = records;
    }

    @Override
    public void run() {
        records.refreshView.onFooterRefreshComplete();
    }
}
