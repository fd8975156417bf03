/*
 * Shows the outcome of a transfer from a TransactionRecord passed as the bill extra. onCreate
 * binds every view field first and only then calls showBill. showBill fills the shared fields,
 * then one of three layouts chosen by status: 1 for success, 0 for failure, 2 for processing. The
 * action byte defaults to 0x07; when it is 0x10, the title and amount label are relabelled.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.TransactionRecord;

public class TradingResults extends ZZTong {
	private TextView amountView, cardNoOutView, statusView, timeView, serialNoView, typeView, cardNoInView,
			cardNoInNameView;
	private TextView transferAmountView, feeView, failedView;
	private TableRow transferAmountRow, feeRow, failedRow;
	private ImageView successStampView;
	private Button nextButton;
	private TransactionRecord bill = null;

	private void showBill() {
		// With no bill, every view keeps its layout text.
		if (bill != null) {
			cardNoInNameView.setText(getIntent().getStringExtra("card_in_name"));
			// Amounts are in cents and the total includes the fee: an amount of 10000 and a fee of
			// 200 give 10200 / 100 = 102.0 before formatting.
			amountView.setText(AmountFormatter.formatAmount((bill.getAmount() + bill.getFee()) / 100d));
			cardNoOutView.setText(bill.getCardNoOut());
			timeView.setText(bill.getTransTime());
			serialNoView.setText(bill.getTransSn());
			typeView.setText(R.string.super_transfer);
			cardNoInView.setText(bill.getCardNoIn());
			// Any status other than 1, 0 or 2 sets only the common fields above, leaving the icon,
			// stamp and rows as the layout has them.
			if (bill.getStatus() == 1) {
				findViewById(R.id.iv_transfer_status).setBackgroundResource(R.drawable.transfer_success);
				TextView transStatus = (TextView) findViewById(R.id.BusinessInformationText11);
				transStatus.setText(R.string.trans_success);
				statusView.setText(bill.getResultMessage());
				successStampView.setBackgroundResource(R.drawable.successstamp);

				// Only success shows the split into transfer amount and fee; the other branches
				// hide both rows.
				transferAmountView.setText(AmountFormatter.formatAmount(bill.getAmount() / 100d));
				feeView.setText(AmountFormatter.formatAmount(bill.getFee() / 100d));
				transferAmountRow.setVisibility(View.VISIBLE);
				feeRow.setVisibility(View.VISIBLE);
				failedRow.setVisibility(View.GONE);
			} else if (bill.getStatus() == 0) {
				findViewById(R.id.iv_transfer_status).setBackgroundResource(R.drawable.transfer_fail);
				TextView transStatus = (TextView) findViewById(R.id.BusinessInformationText11);
				transStatus.setText(R.string.trans_fail);
				statusView.setText(R.string.trans_fail);
				successStampView.setBackgroundResource(R.drawable.failstamp);

				failedView.setText(bill.getResultMessage());
				transferAmountRow.setVisibility(View.GONE);
				feeRow.setVisibility(View.GONE);
				failedRow.setVisibility(View.VISIBLE);
			} else if (bill.getStatus() == 2) {
				// Processing reuses the failed row for the result message but hides its label, the
				// status icon and the stamp.
				findViewById(R.id.iv_transfer_status).setVisibility(View.GONE);
				findViewById(R.id.tv_label_failed).setVisibility(View.GONE);
				TextView trans_status = (TextView) findViewById(R.id.BusinessInformationText11);
				trans_status.setText(R.string.trans_processing);
				statusView.setText(R.string.trans_processing);
				successStampView.setVisibility(View.GONE);

				failedView.setText(bill.getResultMessage());
				transferAmountRow.setVisibility(View.GONE);
				feeRow.setVisibility(View.GONE);
				failedRow.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.super_transfer), true);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; the next button then closes this screen.
		super.onClick(v);
		if (v.getId() == R.id.nextButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.trans_super_successed_bill);

		super.onCreate(savedInstanceState);
		// If the extra is missing, 0x07 is used, which keeps the default labels below.
		swipeStatus = getIntent().getByteExtra("action", (byte) 0x07);
		bill = (TransactionRecord) getIntent().getSerializableExtra("bill");

		amountView = (TextView) findViewById(R.id.tv_trans_Amount);
		cardNoOutView = (TextView) findViewById(R.id.tv_cardNoOut);
		statusView = (TextView) findViewById(R.id.tv_transaction_status);
		timeView = (TextView) findViewById(R.id.transTime);
		serialNoView = (TextView) findViewById(R.id.transSn);
		typeView = (TextView) findViewById(R.id.tv_trans_type);
		cardNoInView = (TextView) findViewById(R.id.tv_cardNoIn);
		cardNoInNameView = (TextView) findViewById(R.id.tv_cardNoIn_name);
		transferAmountView = (TextView) findViewById(R.id.tv_Transfer_accounts_Amount);
		feeView = (TextView) findViewById(R.id.tv_Transfer_Fee);
		transferAmountRow = (TableRow) findViewById(R.id.tr_Transfer_accounts_Amount);
		feeRow = (TableRow) findViewById(R.id.tr_Transfer_Feen);
		failedRow = (TableRow) findViewById(R.id.tr_failed);
		failedView = (TextView) findViewById(R.id.tv_failed);

		nextButton = (Button) findViewById(R.id.nextButton);
		successStampView = (ImageView) findViewById(R.id.success_stmap);
		nextButton.setOnClickListener(this);
		// showBill must follow every findViewById above, since it writes to those fields.
		showBill();
		TextView amount = (TextView) findViewById(R.id.label_amount);
		if(swipeStatus == (byte) 0x10){
			titleBar.setTitleText(R.string.repayment_Creditcard);
			amount.setText(R.string.repayment_amount);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
