/*
 * Shows a fund purchase form and submits the purchase. onCreate parses the byte-array "data" extra
 * into availableAmount (in cents), three workflow description strings and optional account totals;
 * bindViews then wires the views, and fillViews renders them. Tapping apply requires the risk
 * checkbox, checks the amount against availableAmount and shows a confirmation dialog;
 * requestPayment posts zztGFPayment.do with the amount in cents. A reply with a purchase status
 * opens ApplyPurchaseResult under request 101, and when that returns 102, zztGFPaymentInfo.do is
 * fetched again; its reply overwrites the same fields and redraws the form.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.AccountInfo;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.PurchaseStatus;
import com.midario.zztong.hp.ui.DialogHelper;
import com.midario.zztong.hp.ui.MoneyEdit;

import lua.table.data.model.DataMap;

import java.util.Hashtable;

public class PurchaseFundActivity extends ZZTong {

	private TextView applyDateView;
	private TextView purchaseDateView;
	private TextView revenueDateView;
	private TextView todayPurchaseView;
	private TextView todaySuccessView;
	private TextView availableAmountView;
	private MoneyEdit amountEdit;
	private CheckBox riskCheckBox;// 确认风险
	private Button applyButton;
	/**
	 * Used only for parseStringArray, which turns the paymentWorkFlowDesc map into the string
	 * array that fillViews reads.
	 */
	private GfFoundIndex foundIndex = new GfFoundIndex();
	/**
	 * Written by validateAmount and read by onClick right after it returns true, so onClick parses
	 * the same text that was just checked.
	 */
	String amountText;
	// Fund data fields.
	private Double availableAmount;
	/**
	 * fillViews reads indexes 0 to 2, so the server map must yield at least three entries.
	 */
	private String[] workFlowDescs;
	/**
	 * Stays null when the reply has no userActInfo; fillViews then shows 0.00 for both of today's
	 * totals.
	 */
	private AccountInfo userActInfo = null;

	/**
	 * Must run after loadIntentData, because fillViews, called at its end, reads workFlowDescs and
	 * availableAmount.
	 */
	private void bindViews() {
		applyDateView = (TextView) findViewById(R.id.applyDate);
		purchaseDateView = (TextView) findViewById(R.id.purchaseDate);
		revenueDateView = (TextView) findViewById(R.id.generateRevenueDate);
		todayPurchaseView = (TextView) findViewById(R.id.todayPurchaseAmount);
		todaySuccessView = (TextView) findViewById(R.id.todaySuccessPurchaseAmount);
		availableAmountView = (TextView) findViewById(R.id.currentAvailablePurchaseAmount);
		amountEdit = (MoneyEdit) findViewById(R.id.inputAmount);
		riskCheckBox = (CheckBox) findViewById(R.id.risk_cb);
        
		((TextView) findViewById(R.id.risk_cb_tv)).getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		((TextView) findViewById(R.id.risk_cb_tv)).setOnClickListener(this);
		applyButton = (Button) findViewById(R.id.purchaseApply_bt);
		applyButton.setOnClickListener(this);
		fillViews();
	}

	/**
	 * Server amounts are in cents and are shown in yuan: a todayPurchaseAmount of 12345 is divided
	 * by 100 and formatted as 123.45. Each "|" in a workflow description becomes a line break, so
	 * "a|b" shows on two lines. The input field is cleared on every call, including the redraw
	 * after a payment-info reply.
	 */
	private void fillViews() {
		applyDateView
				.setText(workFlowDescs[0]
						.replace("|", "\n"));
		purchaseDateView
				.setText(workFlowDescs[1]
						.replace("|", "\n"));
		revenueDateView
				.setText(workFlowDescs[2]
						.replace("|", "\n"));
		todayPurchaseView.setText(this.userActInfo != null ? AmountFormatter
				.formatAmount(Double.parseDouble(""
						+ this.userActInfo.getTodayPurchaseAmount()) / 100) : "0.00");
		todaySuccessView.setText(this.userActInfo != null ? AmountFormatter
				.formatAmount(Double.parseDouble(""
						+ this.userActInfo.getTodaySuccessPurchaseAmount()) / 100) : "0.00");
		availableAmountView.setText(AmountFormatter
				.formatAmount(Double.parseDouble("" + availableAmount) / 100));
		amountEdit.setText("");
	}

	/**
	 * verify input.
	 */
	private boolean validateAmount() {
		// result stays false on every path that shows a dialog; only the final branch sets it.
		boolean result = false;
		amountText = amountEdit.getText().toString();
		if (TextUtils.isEmpty(amountText)) {
			DialogHelper.showDialog(
					this,
					getString(R.string.tip),
					getString(R.string.please_inputPurchaseAmount),
					true);
		} else if (".".equals(amountText)) {
			// A lone "." would make Double.parseDouble throw, so it is rejected with the same
			// prompt as an empty field.
			DialogHelper.showDialog(
					this,
					getString(R.string.tip),
					getString(R.string.please_inputPurchaseAmount),
					true);
		} else {
			double amount = Double.parseDouble(amountText);
			// availableAmount is in cents, so the input in yuan is scaled before comparing: with
			// availableAmount 1000, an input of 12.5 gives 1250 and is rejected, while 10 gives
			// 1000 and passes.
			if (availableAmount<amount*100) {
				DialogHelper.showDialog(
						this,
						getString(R.string.tip),
						getString(R.string.please_inputSmallAmount_larger),
						true);
				return result;
			}
			// With MIN_FUND_AMOUNT at 0, the amount must be strictly positive; 0 or 0.00 brings
			// back the input prompt.
			if (PurchaseFundActivity.MIN_FUND_AMOUNT >= amount) {
				DialogHelper.showDialog(
						this,
						getString(R.string.tip),
						getString(R.string.please_inputPurchaseAmount),
						true);
			} else {
				result= true;
			}
		}
		return result;
	}

	/**
	 * Sends fund apply request to server.
	 * 
	 * @param amount
	 *            apply amount.
	 */
	void requestPayment(Double amount) {
		Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("channel", AppConfig.channel);
		headers.put("clientChannel", ZZTConfig.seedText);
		headers.put("productCode", "HLC");

		// Math.round turns yuan into whole cents, so 12.5 becomes 1250; the string then goes
		// through CryptoHelper before it is put in the "amount" header.
		String txAmt = "" + Math.round(amount * 100d); // RMB yuan to cent.
		headers.put("amount", CryptoHelper.getInstance().crypt(txAmt, 1,
				null));
		postRequest(PurchaseFundActivity.this, "zztGFPayment.do", headers);
	}

	/**
	 * Load fund info from intent.
	 */
	private void loadIntentData() {
		if (getIntent() != null) {
			byte[] result = getIntent().getByteArrayExtra("data");
			DataMap resMap = ResponseParser.parse(result, reportFailure);
			// Kept in cents; both fillViews and validateAmount rely on that unit.
			availableAmount = (Double) resMap.getValue("availableAmount");
			DataMap workFlowDesc = (DataMap) resMap.getValue("paymentWorkFlowDesc");
			workFlowDescs = foundIndex.parseStringArray(workFlowDesc);
			
			DataMap userActInfo = (DataMap) resMap.getValue("userActInfo");
			if(userActInfo != null){
				this.userActInfo = GfFoundIndex.parseAccountInfo(userActInfo);
			}
			Logger.log("result", "availableRwdMoney：" + availableAmount);
			Logger.log("result", "paymentWorkFlowDesc：" + workFlowDescs);
		}
	}

	protected boolean allowsBack() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is the request code used when ApplyPurchaseResult is started; a 102 result from it
		// refetches the payment info, so the totals and the available amount are refreshed.
		if(requestCode ==101 && resultCode ==102){
			Hashtable<String, String> headers = new Hashtable<String, String>();
			headers.put("channel", AppConfig.channel);
			headers.put("clientChannel", ZZTConfig.seedText);
			headers.put("productCode", "HLC");
			postRequest(this, "zztGFPaymentInfo.do",
					headers);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already finds this
		// content view.
		setContentView(R.layout.applypurchase_fund);
		super.onCreate(savedInstanceState);
		loadIntentData();
		bindViews();
	}

	@Override
	public MenuItem getTitleBarMenu() {
		// Leaving through the title bar and leaving through the back key both report 104 to the
		// caller.
		setResult(104);
		return new MenuItem(getString(R.string.purchaseFund), true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			setResult(104);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == null)
			return;
		switch (v.getId()) {
		case R.id.purchaseApply_bt:
			// The risk box is checked first; while it is unchecked, no amount check runs and only
			// the agree-risk prompt appears.
			if (riskCheckBox.isChecked()) {
				if (validateAmount()) {
					double amount = Double.parseDouble(amountText);
					String message = "您本次申请申购金额为："+AmountFormatter.formatAmount(amount)+"元";

					// No request is sent here; the confirm button's PurchaseFundConfirmListener
					// takes over, and cancel goes to DialogDismissListener.
					showAlertDialogFull(
							this,
							getString(R.string.tip),
							message,
							true,
							"确认",
							new PurchaseFundConfirmListener(this),
							"取消",
							new DialogDismissListener(this),
							null,
							null);
				}
			} else {
				DialogHelper.showDialog(
						this,
						getString(R.string.tip),
						getString(R.string.please_agreeRisk),
						true);
			}
			break;
		case R.id.risk_cb_tv:
			// The title and the page path come from string resources and are handed to ShowHtml
			// under these two keys.
			Intent intent = new Intent(this, ShowHtml.class);
			intent.putExtra("ShowHtml_Title_Key", getResources()
					.getString(R.string.GF_fund_risk_tip));
			intent.putExtra("ShowHtml_Html_Path_Key",
					getString(R.string.guangfa_fund_risk_url));
			startActivity(intent);
			break;
		}

	}

	@Override
	public boolean handleResponseWithListener(
			String actionName,
			Hashtable<String, Object> response,
			boolean networkFailed,
			DialogInterface.OnClickListener listener) {
		// When the base handler returns true, the reply is not parsed here; the result becomes
		// RESULT_CANCELED and the progress dialog is closed.
		if (super
				.handleResponseWithListener(
						actionName,
						response,
						networkFailed,
						listener)) {
			setResult(RESULT_CANCELED);
			dismissProgressDialog();
		} else {
			if ("zztGFPayment.do".equals(actionName)) {
				// fund process
				byte[] data = (byte[]) response.get("respData");
				DataMap resMap = ResponseParser.parse(data, reportFailure);
				DataMap purchase = (DataMap) resMap.getValue("purchaseStatus");
				// When a purchaseStatus map is present, the parsed PurchaseStatus is passed to
				// ApplyPurchaseResult under request code 101; otherwise only responseCode and
				// errMessage are printed and the form stays as it is.
				if (purchase != null && purchase instanceof DataMap) {
					Logger.log("PurchaseFundActivity", "purchase：" + purchase);
					PurchaseStatus purchaseStatus = PurchaseStatus
							.parse(purchase);
					if (purchaseStatus != null) {
						Intent purchaseResultIntent = new Intent(this,
								ApplyPurchaseResult.class);
						purchaseResultIntent.putExtra("purchaseStatus",
								purchaseStatus);
						startActivityForResult(purchaseResultIntent, 101);
					} else {
						System.out.println("status is null");
					}
				} else {
					String errorCode = (String) resMap.getValue("responseCode");
					String errorMessage = (String) resMap.getValue("errMessage");
					System.out.println("fail" + errorCode + ":" + errorMessage);
				}
			}else if("zztGFPaymentInfo.do".equals(actionName)){
				byte[] result = (byte[]) response.get("respData");
				// These are the same fields that loadIntentData fills. availableAmount and
				// workFlowDescs are replaced even when userActInfo is missing, but the views are
				// redrawn only when it is present.
				if (result != null) {
					DataMap resMap = ResponseParser.parse(result, reportFailure);
					availableAmount = (Double) resMap.getValue("availableAmount");
					DataMap workFlowDesc = (DataMap) resMap
							.getValue("paymentWorkFlowDesc");
					workFlowDescs = foundIndex.parseStringArray(workFlowDesc);
					DataMap userActInfo = (DataMap) resMap.getValue("userActInfo");
					Logger.log("result", "userActInfo："+userActInfo);
					if(userActInfo!=null){
						this.userActInfo =GfFoundIndex.parseAccountInfo(userActInfo);
						fillViews();
					}
				}
			}
		}

		return true;
	}

	private static final int MIN_FUND_AMOUNT = 0;
}
