/*
 * Collects the cardholder's name, ID number and phone for a card and sends them encrypted to
 * addHXFourElements.do, then submits the transfer to subatmTransfer.do. onCreate copies the
 * amounts, card number and encData from the launching intent into fields and fills the card and
 * amount views. The confirm button runs validateInput and then requestFourElements. handleResponse
 * picks the next step by action name: after a successful check it either asks for a location or
 * builds the transfer through mapErrorMessage. The transfer reply opens TradingResults with the
 * parsed bill.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.TransType;
import com.midario.zztong.hp.model.TransactionRecord;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;

import java.text.ParseException;
import java.util.Hashtable;

public class RealNameAuthentication extends ZZTong {

	private RealNameAuthentication activity;

	private TextView cardNoView;

	private TextView amountView;

	private EditText nameInput;

	private EditText idNumberInput;

	private EditText phoneInput;

	private CheckBox saveCheckBox;

	/**
	 * Taken from the intent's encData extra in onCreate and sent unchanged as the transfer's mac
	 * field.
	 */
	String encData;

	/**
	 * Transfer amount string from the intent; mapErrorMessage parses it as a number to work out
	 * the fee.
	 */
	String amount;

	String cardNum;

	/**
	 * Read from the intent's "tatal" extra; onCreate divides it by 100 before showing it, and
	 * mapErrorMessage subtracts amount from it.
	 */
	String total;

	/**
	 * Sent as isSave, either "1" or "0"; it starts at "1" to match the checkbox that onCreate sets
	 * checked.
	 */
	private String saveFlag = "1";

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// handleResponse calls onClick(null) after opening the result page, so a null view only
		// runs the base class handling.
		if (v != null) {
			switch (v.getId()) {
			case R.id.isSave:
				if (saveCheckBox.isChecked()) {
					saveFlag = "1";
				} else {
					saveFlag = "0";
				}
				break;
			case R.id.realNameAuthenticationbt:
				if (validateInput()) {
					requestFourElements();
				}
				break;
			}
		}
	}

	/**
	 * Checks name, then ID number, then phone; the first failure shows its own toast and returns
	 * false, so at most one tip appears per tap.
	 */
	private boolean validateInput() {
		boolean isvalid = false;
		if (!AmountFormatter.isValidName(nameInput.getText().toString())) {
			Toast.makeText(this, R.string.input_right_user_name_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			String userId = idNumberInput.getText().toString().trim();
			try {
				// A non-null result from checkIdNumber counts as a rejected ID number.
				if (AmountFormatter.checkIdNumber(userId, true) != null) {
					Toast.makeText(this, R.string.input_right_id_no_tip,
							Toast.LENGTH_SHORT).show();
					return isvalid;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (!AmountFormatter.isValidPhone(phoneInput.getText().toString().trim())) {
				Toast.makeText(this, R.string.input_right_phone_tip,
						Toast.LENGTH_SHORT).show();
			} else {
				isvalid = true;
			}

		}
		return isvalid;
	}

	/**
	 * Each personal field is encrypted with CryptoHelper mode 1; the ID number is trimmed first,
	 * but the phone and name are sent as typed.
	 */
	private void requestFourElements() {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("channel", AppConfig.channel);
		data.put("cardNum", CryptoHelper.getInstance().encrypt(cardNum, 1, null));
		data.put("idNum", CryptoHelper.getInstance().encrypt(
				idNumberInput.getText().toString().trim(), 1, null));
		data.put("mobileNum", CryptoHelper.getInstance().encrypt(
				phoneInput.getText().toString(), 1, null));
		data.put("userName", CryptoHelper.getInstance().encrypt(
				nameInput.getText().toString(), 1, null));
		data.put("isSave", saveFlag);
		postRequest(this, "addHXFourElements.do", data);
	}

	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> hashResponse, boolean history) {
		// Always returns true, whichever action arrives, including actions not matched here.
		if (action.equals("addHXFourElements.do")) {
			if (super.handleResponse(action, hashResponse, history)) {
				// A true result from the base class means it already dealt with the reply, so only
				// the result is set and the progress dialog closed.
				setResult(RESULT_CANCELED);
				dismissProgressDialog();
			} else {
				lua.table.data.model.DataMap responseDataMap = ResponseParser.parse(
						(byte[]) hashResponse.get("respData"), reportFailure);
				Object responseCodeObj = responseDataMap.get("responseCode");
				// The default of -1 sends a reply with no responseCode to the alert branch; the
				// code may arrive as a String or as a Double.
				int responseCode = -1;
				if (responseCodeObj != null) {
					if (responseCodeObj instanceof String) {
						responseCode = Integer.parseInt((String) responseCodeObj);
					} else {
						responseCode = ((Double) responseCodeObj).intValue();
					}
				}
				String errMessage = (String) responseDataMap.get("errMessage");
				// A code of 0 means the four elements were accepted.
				if (responseCode == 0) {// 请求地址接口
					String address = (String) AppConfig.getInstance().getValue("address");
					// When no address is stored in AppConfig, requestLocation runs instead of the
					// transfer request.
					if (TextUtils.isEmpty(address)) {
						requestLocation();
					} else {
						mapErrorMessage(getIntent().getStringExtra("encData"));
					}
				} else {
					showAlertDialog(this, getString(R.string.tip), errMessage,
							true, null);
				}
			}
		} else if (action.equals("subatmTransfer.do")) {// 扣款
			// RealNameDialogListener handles any dialog the base class shows; only a false return
			// means the reply still needs to be handled here.
			if (!super.handleResponseWithListener(action, hashResponse, history,
					new RealNameDialogListener(this))) {
				lua.table.data.model.DataMap responseDataMap = ResponseParser.parse(
						(byte[]) hashResponse.get("respData"), reportFailure);
				TransactionRecord bill = AmountFormatter.parseBill(responseDataMap,
						TransType.SUPER_TRANS);

				// 进入交易结果页
				Intent intent = new Intent();
				intent.setClass(this, TradingResults.class);
				intent.putExtra("card_in_name",
						getIntent().getStringExtra("card_in_name"));
				// swipeStatus comes from the "action" extra read in onCreate, where it defaults to
				// 15; the value 16 is passed on and any other value becomes 15.
				if (swipeStatus == 16) {
					intent.putExtra("action", (byte) 16);
				} else {
					intent.putExtra("action", (byte) 15);
				}
				intent.putExtra("bill", bill);
				startActivity(intent);
				onClick(null);
			}

		} else if (action.equals("zztNewVerifyVersion.do")) {
			super.handleResponse(action, hashResponse, history);
		}

		return true;
		
	}
	
	protected boolean allowBack() {
		return true;
	}
	
	/**
	 * Builds the transfer request. Pre-encrypted values such as encryAmt and encryCurrency pass
	 * through from the intent unchanged, while the total, card number, payee account and name are
	 * encrypted here.
	 */
	private void mapErrorMessage(String encData) {
		Logger.info("zztTransfer", "superTransfer");
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("terminalId", getIntent().getStringExtra("terminalId"));
		data.put("transTime", getAccountPrefix());
		data.put("channelOrderAmt", CryptoHelper.getInstance().encrypt(total, 1, null));
		data.put("encryAmt", getIntent().getStringExtra("encryAmt"));
		data.put("channelOrderCurrency", getIntent().getStringExtra("channelOrderCurrency"));
		data.put("encryCurrency", getIntent().getStringExtra("encryCurrency"));
		data.put("cardNum", CryptoHelper.getInstance().encrypt(getIntent().getStringExtra("cardNum"), 1, null));
		data.put("accountNumber1", getIntent().getStringExtra("accountNumber1"));
		data.put("pan", getIntent().getStringExtra("pan"));
		
		String track2Data = getIntent().getStringExtra("track2Data");
		String icnum = getIntent().getStringExtra("icnum");
		String dcdata = getIntent().getStringExtra("dcdata");
		String expireDate = getIntent().getStringExtra("expireDate");

		// dynamicKeyData is sent only together with track2Data (an NFC card gives none), and
		// ICNumber only together with DCData.
		if (!TextUtils.isEmpty(track2Data)) {
			data.put("track2Data", track2Data);
			if (!TextUtils.isEmpty(getIntent().getStringExtra("dynamicKeyData"))) {
				data.put("dynamicKeyData", getIntent().getStringExtra("dynamicKeyData"));
			}
		}
		if (!TextUtils.isEmpty(dcdata)) {
			data.put("DCData", dcdata);
			if (!TextUtils.isEmpty(icnum)) {
				data.put("ICNumber", icnum);
			}
		}
		Logger.debug("result", "---------RealNameAuthenApplication--------");
		if (!TextUtils.isEmpty(expireDate)) {
			Logger.debug("result", "-RealNameAuthenApplication------expireDate----------" + expireDate);
			data.put("expireDate", expireDate);
		}
		data.put("acccountNum", CryptoHelper.getInstance().encrypt(
				getIntent().getStringExtra("mTransferInAccount"), 1, null));
		data.put("accountNumber2", getIntent().getStringExtra("accountNumber2"));
		// The fee is total minus amount, with both in the same unit: total "10050" and amount
		// "10000" give 50.0, which intValue truncates to "50" before it is encrypted.
		Double tatals = Double.parseDouble(total);
		Double amoung = Double.parseDouble(amount);
		Double fee = tatals - amoung;
		data.put("fee", CryptoHelper.getInstance().encrypt(String.valueOf(fee.intValue()), 1, null));
		data.put("accountName", CryptoHelper.getInstance().encrypt(getIntent().getStringExtra("card_in_name"), 1, null));
		data.put("channel", AppConfig.channel);
		data.put("clientChannel", ZZTConfig.seedText);

		// putLocation adds the location fields, so the stored address checked in handleResponse
		// can matter here.
		putLocation(data, true);
		data.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
		data.put("mac", encData);
		postRequest(this, "subatmTransfer.do", data);
	}
	
	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.transfer_card_authentication), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.real_name_authentication);
		super.onCreate(savedInstanceState);
		activity = this;
		saveCheckBox = (CheckBox) findViewById(R.id.isSave);
		// Starts checked so that the default saveFlag of "1" agrees with what the user sees.
		saveCheckBox.setChecked(true);
		saveCheckBox.setOnClickListener(this);

		amount = getIntent().getStringExtra("amount");
		cardNum = getIntent().getStringExtra("cardNum");
		total = getIntent().getStringExtra("tatal");
		encData = getIntent().getStringExtra("encData");
		cardNoView = (TextView) findViewById(R.id.transfer_CardNo);
		cardNoView.setText(AmountFormatter.maskCardNumber(cardNum));
		amountView = (TextView) findViewById(R.id.transferAmount);
		// For example, a total of "10050" is shown as the formatted value of 100.5.
		amountView.setText(AmountFormatter.formatAmount(Double.parseDouble(total) / 100));
		nameInput = (EditText) findViewById(R.id.householder_name);
		idNumberInput = (EditText) findViewById(R.id.householder_ID_number);
		phoneInput = (EditText) findViewById(R.id.householder_phone_number);
		findViewById(R.id.realNameAuthenticationbt).setOnClickListener(this);
		if (getIntent().getExtras() == null) {
			finishActivity();
		}
		// This value is read in handleResponse to choose the action byte for TradingResults.
		swipeStatus = getIntent().getByteExtra("action", (byte) 15);
		Logger.debug("result", "mAction----" + swipeStatus);
	}
}
