/*
 * Shows one transaction record, passed as the bill extra, as a failure receipt, formatting its
 * time and amount in onCreate. When the record's status is 2, the icon and details row give way to
 * a text view holding the result message.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.TransactionRecord;

public class TransferFailure extends ZZTong implements View.OnClickListener {

	private TextView businessInfoView, transTypeView, serialNoView, timeView, consumerCardView, totalView, failureView;

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.trans_details), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.trans_failure_bill);
		super.onCreate(savedInstanceState);

		businessInfoView = (TextView) findViewById(R.id.businessInfotv);
		transTypeView = (TextView) findViewById(R.id.transType);
		serialNoView = (TextView) findViewById(R.id.transSn);
		timeView = (TextView) findViewById(R.id.transTime);
		consumerCardView = (TextView) findViewById(R.id.consumerCard);
		totalView = (TextView) findViewById(R.id.transtotal);
		failureView = (TextView) findViewById(R.id.transfailuretv);

		titleBar.setTitleTextSize(20);

		TransactionRecord bill = (TransactionRecord) getIntent().getSerializableExtra("bill");

		businessInfoView.setText(AccountManager.getGuestView());
		transTypeView.setText(R.string.account_transfer);
		serialNoView.setText(bill.getTransSn());
		// The stored time is parsed with the pattern yyyyMMddHHmmss and shown as yyyy-MM-dd
		// HH:mm:ss.
		timeView.setText(DateFormatUtil.format(DateFormatUtil.parse(bill.getTransTime(), "yyyyMMddHHmmss"),
				"yyyy-MM-dd HH:mm:ss"));
		// The card type is appended after " /" only when it is not empty.
		if (TextUtils.isEmpty(bill.getCardType()))
			consumerCardView.setText(bill.getCardNoOut());
		else
			consumerCardView.setText(bill.getCardNoOut() + " /" + bill.getCardType());

		// The amount is in cents and shown without any fee, so 10000 is passed to the formatter as
		// 100.0.
		totalView.setText(AmountFormatter.formatAmount(bill.getAmount() / 100d));
		failureView.setText(bill.getResultMessage());

		// For any other status, the failure icon and details table stay as the layout has them,
		// and the details text is not touched.
		if (2 == bill.getStatus()) {
			((ImageView) findViewById(R.id.failure_iv)).setVisibility(View.GONE);
			((TableRow) findViewById(R.id.details_table)).setVisibility(View.GONE);

			((TextView) findViewById(R.id.details)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.details)).setText(bill.getResultMessage());
		}
	}
}
