/*
 * Runs a transfer form: it reads a receiver card number, name and amount, checks them in a fixed
 * order, and on success passes a SuperTransferRunnable to executeWithCallback once checkGpsEnabled
 * allows it. The card number can also be filled by a swipe, started through SwipeCardStarter, and
 * comes back in onActivityResult. When the action byte in the intent is 0x10, the same screen is
 * relabelled with repayment strings. onClick dispatches taps by view id and then calls the base
 * onClick.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.framework.swiper.TransType;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.MenuItem;

public class SuperTransferAccounts extends ZZTong {
	EditText receiverCardNo, receiverName, transferAmount;
	private CheckBox agreeCheckBox;

	/**
	 * Shows a message resource in a dialog that cannot be dismissed by back or by tapping outside
	 * it. Its OK button has no listener, so tapping it only closes the dialog.
	 */
	private void showErrorDialog(int msgId) {
		new AlertDialog.Builder(this).setTitle(R.string.tip)
				.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setMessage(msgId).show();
	}

	private void confirmTransfer() {
		// Nothing runs when checkGpsEnabled returns false.
		if (checkGpsEnabled(true)) {
			executeWithCallback(TransType.SUPER_TRANS, false, new SuperTransferRunnable(this));
		}
	}

	protected int getLayoutId() {
		return R.layout.super_transfer_account;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.super_transfer), true);
	}

	protected void initViews() {
		// swipeStatus is inherited from the base class. It is read here before any view work
		// because the 0x10 branch below depends on it.
		swipeStatus = getIntent().getExtras().getByte("action");
		ImageView menu = new ImageView(this);
		menu.setImageResource(R.drawable.more);
		menu.setPadding(0, 0, 10, 0);
		menu.setOnClickListener(new SuperTransferClickListener(this));
		titleBar.addMenuView(menu);
		receiverCardNo = (EditText) findViewById(R.id.receiverCardNo);
		receiverName = (EditText) findViewById(R.id.receiverName);
		transferAmount = (EditText) findViewById(R.id.transferAmount);
		agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
		findViewById(R.id.btnAgreement).setOnClickListener(this);
		findViewById(R.id.nextButton).setOnClickListener(this);
		findViewById(R.id.swipeCard).setOnClickListener(this);

		Logger.debug("devtrace","CreditCardRepay:"+swipeStatus);
		// Repayment mode only changes text and hides the agreement row; the views, listeners and
		// validation stay the same.
		if(swipeStatus ==(byte) 0x10){
			Logger.debug("devtrace","CreditCardRepay----:"+swipeStatus);
			titleBar.setTitleText(R.string.repayment_Creditcard);
			findViewById(R.id.agreeSuperLL).setVisibility(View.INVISIBLE);
			TextView explain = (TextView) findViewById(R.id.btnAgreement);
			explain.setText(getResources().getString(R.string.repayment_explain));
			TextView amount = (TextView) findViewById(R.id.label_amount);
			amount.setText(R.string.repayment_amount);
			Button trans = (Button)  findViewById(R.id.nextButton);
			trans.setText(getResources().getString(R.string.Immediately_repayment));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (1 == requestCode) {
			// -1 is Activity.RESULT_OK, and the account extra is the one SwipeCard sets when a
			// card is read.
			if (-1 == resultCode && data != null) {
				receiverCardNo.setText(data.getStringExtra("account"));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.nextButton) {
			transfer(view);
		} else if (i == R.id.btnAgreement) {
			Intent intent = new Intent(this, ShowHtml.class);
			intent.putExtra("ShowHtml_Title_Key", getString(R.string.super_transfer_agreement));
			intent.putExtra("ShowHtml_Html_Path_Key", ZZTConfig.apiToken);
			startActivity(intent);
		} else if (R.id.swipeCard == i) {
			executeWithCallback(TransType.SUPER_TRANS, true, new SwipeCardStarter(this));
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews runs only after the layout is set and the base class is created, so the views
		// it looks up exist.
		setContentView(getLayoutId());
		super.onCreate(savedInstanceState);
		initViews();
	}

	public void transfer(View view) {
		int errorMsgId = 0;
		boolean isError = true;
		// Spaces are removed before checking, so "6222 0200" is checked as "62220200"; the name is
		// used untrimmed.
		String cardNo = receiverCardNo.getText().toString().replace(" ", "");
		String name = receiverName.getText().toString();
		String amount = transferAmount.getText().toString();

		// Only the first failing check sets errorMsgId: an empty card number with an empty name
		// reports just the card error. An amount of only "." counts as empty.
		if (TextUtils.isEmpty(cardNo)) {
			errorMsgId = R.string.super_transfer_error_1;
		} else if (!AmountFormatter.isValidCardNo(cardNo)) {
			errorMsgId = R.string.super_transfer_error_2;
		} else if (TextUtils.isEmpty(name)) {
			errorMsgId = R.string.super_transfer_error_3;
		} else if (!AmountFormatter.isValidName(name)) {
			errorMsgId = R.string.input_right_user_name_tip;
		} else if (TextUtils.isEmpty(amount) || ".".equals(amount)) {
			errorMsgId = R.string.super_transfer_error_4;
		} else if (!agreeCheckBox.isChecked()) {
			errorMsgId = R.string.super_transfer_error_5;
		} else {
			isError = false;
		}

		if (isError) {
			showErrorDialog(errorMsgId);
		} else {
			confirmTransfer();
		}
	}
}
