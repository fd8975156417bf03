/*
 * Redraws the withdrawal record list whenever any message arrives; nothing is read from the
 * message, so the new data must already be in the adapter.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;

class QueryWithdrawRecordsHandler extends Handler
{
	final QueryWithdrawRecordsActivity activity;

	QueryWithdrawRecordsHandler(QueryWithdrawRecordsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		activity.recordsAdapter.notifyDataSetChanged();
	}

}
