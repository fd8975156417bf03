package com.midario.zztong.hp.adapter;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Holds a bill row's views so findViewById runs once per inflated row. It is stored as the row's
 * tag.
 */
public final class BillViewHolder {

	final BillAdapter adapter;
	TextView transTime;
	TextView transStatus;
	TextView transSn;
	TextView cardNoIn;
	TextView cardNoOut;
	TextView amount;
	TextView fee;
	TextView total;
	TextView failureCauses;
	View trTransSn;
	TableRow failureCausesLine;

	public BillViewHolder(BillAdapter adapter) {
		this.adapter = adapter;
	}
}
