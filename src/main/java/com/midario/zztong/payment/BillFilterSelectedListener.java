/*
 * Maps the spinner choice onto the bill query's status filter by writing a two-character code into
 * the shared QueryBills.status field; no query is started here.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.log.Logger;

class BillFilterSelectedListener implements AdapterView.OnItemSelectedListener {
	final QueryBills bills;
	BillFilterSelectedListener(QueryBills bills) {this.bills = bills;}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("queryBills========", "position:" + position);
		// Positions 0 to 3 become "00" to "03", so position 2 sets "02"; any other position leaves
		// the previous status in place.
		if (position == 0) {
			bills.status = "00";
		}
		else if (position == 1) {
			bills.status = "01";
		}
		else if (position == 2) {
			bills.status = "02";
		}
		else if (position == 3) {
			bills.status = "03";
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
