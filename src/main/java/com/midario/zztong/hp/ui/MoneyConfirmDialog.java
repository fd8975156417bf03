/*
 * Builds and immediately shows a dialog with two amount labels, an amount entry field, and OK and
 * cancel buttons. The constructor inflates the layout, wires cancel to DialogCancelListener and OK
 * to WithdrawClickListener, and shows the window. setData then fills the labels and stores the
 * figures and the OK listener in package fields.
 */
package com.midario.zztong.hp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.payment.R;

public class MoneyConfirmDialog extends Dialog {

	private Button okButton;
	MoneyEdit moneyEdit;
	private TextView shMoneyView;
	private TextView maxMoneyView;
	String amountText;
	View.OnClickListener okListener;
	/**
	 * Both stay -1.0 until setData replaces them.
	 */
	Double maxMoney = -1.0;
	Double shMoney = -1.0;
	Context context;

	public MoneyConfirmDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.initViews();
	}

	private void initViews() {
		this.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = this.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.awm_dialog, null);
		View cancelView = contentView.findViewById(R.id.btCancel);
		cancelView.setOnClickListener(new DialogCancelListener(this));
		maxMoneyView = (TextView) contentView.findViewById(R.id.tvMaxMoney);
		shMoneyView = (TextView) contentView.findViewById(R.id.tvSHMoney);
		okButton = (Button) contentView.findViewById(R.id.btOk);
		moneyEdit = (MoneyEdit) contentView.findViewById(R.id.etAWMoney);
		this.bindListeners();
		this.setContentView(contentView);
		// Showing happens inside the constructor, so callers get an already visible dialog and
		// fill it afterwards with setData.
		this.showFullWidth();
	}

	private void bindListeners() {
		okButton.setOnClickListener(new WithdrawClickListener(this));
	}

	public void showFullWidth() {
		this.show();
		// The context must be an Activity or this cast throws ClassCastException; the width is set
		// after show, to the display width minus 100 pixels.
		Activity activity = (Activity) this.context;
		Display dis = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
		attrs.width = dis.getWidth() - 100;
		this.getWindow().setAttributes(attrs);
	}

	public void setData(Double safeHouseMoney, Double bankMoney,
			Double MaxMoney, Double amount, View.OnClickListener okListener) {

		this.okListener = okListener;

		this.maxMoney = bankMoney;
		this.shMoney = MaxMoney;

		String shText = AmountFormatter.format(amount.doubleValue());

		// safeHouseMoney is divided by 100 before formatting, so 12345.0 is formatted as 123.45,
		// while amount is formatted unchanged; a null argument throws NullPointerException on
		// doubleValue.
		amountText = AmountFormatter.format(safeHouseMoney.doubleValue() / 100.0);

		// An empty formatted string leaves the label's previous text in place.
		if(!TextUtils.isEmpty(amountText)){

			maxMoneyView.setText(amountText + "元");
		}

		if(!TextUtils.isEmpty(shText)){

			shMoneyView.setText(shText + "元");
		}
	}

}
