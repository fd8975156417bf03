/*
 * Holds the child views of one withdrawal row so that WithdrawRecordAdapter can fill them without
 * repeated lookups; the package-private fields are written by the adapter after inflation.
 */
package com.midario.zztong.hp.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class WithdrawViewHolder{
	
	final WithdrawRecordAdapter adapter;
	TextView withdrawTime;
	TextView withdrawStatus;
	LinearLayout applyWithdrawAmountLayout;
	TextView applyWithdrawAmount;
	LinearLayout actualWithdrawAmountLayout;
	TextView actualWithdrawAmount;
	
	public WithdrawViewHolder(WithdrawRecordAdapter adapter){
		this.adapter = adapter;
		this.withdrawTime = null;
		this.withdrawStatus = null;
		this.applyWithdrawAmount = null;
		this.actualWithdrawAmount = null;
		
	}
}
