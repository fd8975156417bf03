/*
 * Loads the withdrawable balance and its bounds as soon as the screen opens, keeps them in fields,
 * and passes them to the amount dialog when the withdraw button is tapped. The dialog's listener
 * then calls startWithdraw. Both requests carry the same encrypted account and channel. Each reply
 * is parsed here only when the base class has not already consumed it. A successful application
 * shows a tip and queries the info again, so the shown balance follows the new state.
 */
package com.midario.zztong.payment;

import java.util.Hashtable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.MoneyConfirmDialog;

import lua.table.data.model.DataMap;

/**
 * The withdraw screen: shows the balance that may be withdrawn (zztQueryRWDInfo.do), takes the
 * amount in MoneyConfirmDialog, which checks it against the bounds, and applies for the withdrawal
 * (zztApplyRWD.do). Amounts travel in cents. The records button opens the withdraw records.
 */
public class WithdrawActivity extends ZZTong {

	private TextView balanceText;
	/** Balance, lowest and highest withdrawal of the last info reply, in cents. */
	private Double available;
	private Double minAmount;
	private Double maxAmount;

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.withdraw_title), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.withdraw);
		super.onCreate(savedInstanceState);
		balanceText = (TextView) findViewById(R.id.withdrawtv);
		findViewById(R.id.startWithdrawBtn).setOnClickListener(this);
		findViewById(R.id.queryWithdrawRecordBtn).setOnClickListener(this);
		queryWithdrawInfo();
	}

	private Hashtable<String, String> accountParams() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
		params.put("channel", AppConfig.channel);
		return params;
	}

	private void queryWithdrawInfo() {
		postRequest(this, "zztQueryRWDInfo.do", accountParams());
	}

	/** Called with the amount (in yuan) that MoneyConfirmDialog accepted. */
	void startWithdraw(Double money) {
		if (money == null) {
			return;
		}
		Hashtable<String, String> params = accountParams();
		// Converts yuan to cents, rounding instead of truncating so that a floating-point product
		// a hair below a whole cent still lands on it; 12.34 yuan is sent as "1234".
		params.put("amount", String.valueOf(Math.round(money.doubleValue() * 100)));
		postRequest(this, "zztApplyRWD.do", params);
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == R.id.startWithdrawBtn) {
			// With no info reply yet, or a reply without an amount, the dialog has no balance to
			// check against, so the info is fetched again and the tap does nothing else.
			if (available == null) {
				queryWithdrawInfo();
				return;
			}
			MoneyConfirmDialog dialog = new MoneyConfirmDialog(this, R.style.HPDialog);
			// The balance goes in twice: once in cents beside the bounds, and once divided by 100
			// as yuan.
			dialog.setData(available, minAmount, maxAmount, available / 100, new WithdrawAmountClickListener(this));
		} else if (v != null && v.getId() == R.id.queryWithdrawRecordBtn) {
			startActivity(new Intent(this, QueryWithdrawRecordsActivity.class));
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean handleResponse(String action, Hashtable<String, Object> response, boolean flag) {
		// Replies that the base handling has already consumed stop here.
		if (super.handleResponse(action, response, true)) {
			return true;
		}
		DataMap data = ResponseParser.parse((byte[]) response.get("respData"), reportFailure);
		// A body that does not parse gives no map, and the reply counts as unhandled.
		if (data == null) {
			return false;
		}
		if ("zztQueryRWDInfo.do".equals(action)) {
			// Any of the three may be null when the reply lacks it; a missing amount leaves the
			// balance text as it was and makes the next button tap query again.
			available = (Double) data.get("amount");
			minAmount = (Double) data.get("minAmount");
			maxAmount = (Double) data.get("maxAmount");
			if (available != null) {
				// For example, 123456 cents shows as the formatted value of 1234.56 followed by 元.
				balanceText.setText(AmountFormatter.format(available / 100) + "元");
			}
			return true;
		} else if ("zztApplyRWD.do".equals(action)) {
			showAlertDialog(this, getString(R.string.tip), getString(R.string.withdraw_success), true, null);
			// Refreshes the balance after the withdrawal.
			queryWithdrawInfo();
			return true;
		}
		return false;
	}
}
