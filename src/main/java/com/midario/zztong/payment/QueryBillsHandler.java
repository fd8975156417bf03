/*
 * Refreshes the bill list once loading ends: any message redraws the adapter, makes the list
 * visible and dismisses the progress dialog, and the message contents are not read.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class QueryBillsHandler extends Handler
{
	final QueryBills bills;
	QueryBillsHandler(QueryBills bills) {this.bills = bills;}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		bills.billsAdapter.notifyDataSetChanged();
		bills.billsListView.setVisibility(View.VISIBLE);
		bills.dismissProgressDialog();
	}

}
