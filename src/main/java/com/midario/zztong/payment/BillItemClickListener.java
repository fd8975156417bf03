/*
 * Opens a detail screen for a tapped bill, choosing the screen from the bill's status and passing
 * the whole record as the "bill" extra.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.TransactionRecord;

class BillItemClickListener implements AdapterView.OnItemClickListener
{
	final QueryBills bills;
	BillItemClickListener(QueryBills bills) {this.bills = bills;}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int p, long id)
	{
		// List positions run one ahead of indices into bills.bills, so tapping position 1 opens
		// bills.get(0); that index is also stored in listPosition.
		bills.listPosition = p - 1;
		
		TransactionRecord bill = bills.bills.get(p-1);
		// Status 1 goes to TransferSuccessed, status 0 or 2 goes to TransferFailure, and any other
		// status opens nothing.
		if (1 == bill.getStatus() )
		{
			Log.e("==getImageUrl==", " " + bill.getRemark());
			Intent intent = new Intent(bills.self, TransferSuccessed.class);
			intent.putExtra("bill", bill);
			bills.self.startActivity(intent);
		}
		else if (bill.getStatus() == 0 ) 
		{		
			Intent intent = new Intent(bills.self, TransferFailure.class);
			intent.putExtra("bill", bill);
			bills.self.startActivity(intent);
		} else if (2 == bill.getStatus() ) 
		{
			Intent intent = new Intent(bills.self, TransferFailure.class);
			intent.putExtra("bill", bill);
			bills.self.startActivity(intent);
		}
	}

}
