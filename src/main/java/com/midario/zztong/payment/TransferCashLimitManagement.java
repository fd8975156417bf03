/*
 * Displays transfer limits sent in the starting intent as eight string extras. onCreate binds the
 * eight text views first and then calls loadLimits, which reads the extras into the fields and
 * copies them into the views.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.widget.TextView;

import com.midario.zztong.hp.model.MenuItem;

/**
 * Holds no state beyond these views and strings, and nothing is sent back to the caller.
 */
public class TransferCashLimitManagement extends ZZTong {
	
	private TextView dayLimitView, monthLimitView, debitCardLimitView, creditCardLimitView;
	private TextView dayTotalLimitView, monthTotalLimitView, icDebitCardLimitView, icCreditCardLimitView;
	
	/**
	 * Each limit is kept as text exactly as received; no number is parsed.
	 */
	String dayLimit = null;
	String monthLimit = null;
	String debitCardLimit = null;
	String creditCardLimit = null;
	String dayTotalLimit = null;
	String monthTotalLimit = null;
	String icDebitCardLimit = null;
	String icCreditCardLimit = null;

	/**
	 * It must run after the views are found in onCreate, since it writes into them.
	 */
	private void loadLimits() {
		dayLimit=getIntent().getStringExtra("dayLimit");
		monthLimit=getIntent().getStringExtra("monthLimit");
		debitCardLimit=getIntent().getStringExtra("debitCardLimit");
		creditCardLimit=getIntent().getStringExtra("creditCardLimit");
		dayTotalLimit=getIntent().getStringExtra("dayTotalLimit");
		monthTotalLimit=getIntent().getStringExtra("monthTotalLimit");
		icDebitCardLimit=getIntent().getStringExtra("icDebitCardLimit");
		icCreditCardLimit=getIntent().getStringExtra("icCreditCardLimit");
		// The views are filled only when the day, month, single debit and single credit limits are
		// all present and not blank; otherwise they keep their layout text.
		if(dayLimit!=null && dayLimit.trim().length()>0 && monthLimit!=null && monthLimit.trim().length()>0 
				&& debitCardLimit!=null && debitCardLimit.trim().length()>0 && creditCardLimit!=null && creditCardLimit.trim().length()>0){
			dayLimitView.setText(dayLimit);
			monthLimitView.setText(monthLimit);
			debitCardLimitView.setText(debitCardLimit);
			creditCardLimitView.setText(creditCardLimit);
			// The total and IC limits are not part of the check above, so any of them that is
			// missing is passed to setText as null.
			dayTotalLimitView.setText(dayTotalLimit);
			monthTotalLimitView.setText(monthTotalLimit);
			icDebitCardLimitView.setText(icDebitCardLimit);
			icCreditCardLimitView.setText(icCreditCardLimit);
		}
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.Cash_limit), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.transfer_cash_limit_management);
		super.onCreate(savedInstanceState);
		
		dayLimitView = (TextView) findViewById(R.id.day_transfer_limit);
		monthLimitView = (TextView) findViewById(R.id.month_transfer_limit);
		debitCardLimitView = (TextView) findViewById(R.id.single_debit_card_limit);
		creditCardLimitView = (TextView) findViewById(R.id.single_credit_limit);
		dayTotalLimitView = (TextView) findViewById(R.id.dayTotal_transfer_limit);
		monthTotalLimitView = (TextView) findViewById(R.id.monthTotal_transfer_limit);
		icDebitCardLimitView = (TextView) findViewById(R.id.singleIC_debit_card_limit);
		icCreditCardLimitView = (TextView) findViewById(R.id.singleIC_credit_limit);
		
		loadLimits();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
