/*
 * An amount-entry screen for receiving payment: an on-screen keypad edits a decimal string, and OK
 * starts a chain of server requests that ends in VPOS or Muiltate. onCreate builds the views and
 * asks for the lowest transfer amount; that reply stores minAmount and requests the financing
 * product, whose reply stores the auto-payment threshold, firstAmount and the web title and URL.
 * On OK, validateAmount checks GPS, the minimum and the account's upload status; for an uploaded
 * account it records the purchase flag in AppConfig and calls requestPhotoSwitch. That reply sets
 * photoSwitch and requests the rate list; a non-empty list opens Muiltate and an empty one opens
 * VPOS. selectedAmount, rates and photoSwitch carry state between these steps.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.RateList;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;

import java.util.Hashtable;

/**
 * 收款模块activity
 */
public class ReceivablesActivity extends ZZTong {

	
	protected CheckBox agreeCheckBox;
	protected TextView agreementText;
	public static int TYPE_A = 2;
	public static int TYPE_B = 3;
	 
	/**
	 * Raw keypad string in yuan, where "0.00" means nothing typed; applyKey limits it to seven
	 * integer digits and two decimals.
	 */
	private String amountInput;
	protected TextView amountView;
	/**
	 * Read from the financing reply and stored in AppConfig only when the user may buy.
	 */
	private double firstAmount;
	private boolean guangfaUserCanBuy = false;  //广发用户是否可以购买的标记
	/**
	 * Set by the zztRateList.do reply; mapErrorMessage and startVposAfterConnect read it, so it
	 * stays null until that reply arrives.
	 */
	private RateList rates;
	/**
	 * Sent to VPOS and Muiltate as isOpen; it falls back to 1 when the reply does not give a
	 * usable value.
	 */
	private int photoSwitch = 1;
	private String webTitle = null;
	private String webUrl = null;
	/**
	 * The lowest amount in cents, because validateAmount compares it with selectedAmount * 100.
	 */
	private Double minAmount = 0.0;
	private Double unusedAmount = 0.0;
	/**
	 * The confirmed amount in yuan, parsed from the display when OK is pressed.
	 */
	private double selectedAmount = 0.0;
	/**
	 * In cents, because validateAmount divides it by 100 before comparing it with the amount in
	 * yuan.
	 */
	private double autoPaymentMinAmount;
	
	/**
	 * 处理按键
	 */
	private String applyKey(char key) {
		// Returns the new string without storing it; showAmount stores it. '-' is backspace: "5"
		// or "0." go back to "0.00", "123" becomes "12", and a trailing dot is removed together
		// with the digit before it, so "12." becomes "1".
		String newAmount = amountInput;

		if ('-' == key) {
			if ("0.00".equals(newAmount)) {
				newAmount = "0.00";
			} else if (newAmount.length() == 1) {
				newAmount = "0.00";
			} else {
				if ('.' == newAmount.charAt(newAmount.length() - 1)) {
					if (2 == newAmount.length()) {
						newAmount = "0.00";
					} else {
						newAmount = newAmount.substring(0, newAmount.length() - 2);
					}
				} else {
					newAmount = newAmount.substring(0, newAmount.length() - 1);
				}
			}

		} else {
			int indexOfDot = newAmount.indexOf(".");
			// With no dot and seven digits already typed, digit keys are ignored; a dot is still
			// allowed.
			if (-1 == indexOfDot && '.' != key && newAmount.length() >= 7) {
				// 整数部分已达上限，忽略输入
			} else {

				// A leading zero is ignored, and the first non-zero digit replaces the empty
				// value: "0.00" plus '5' gives "5".
				if ('0' == key && "0.00".equals(newAmount)) {
					return "0.00";
				}

				if ('1' <= key && '9' >= key && "0.00".equals(newAmount)) {
					return key + "";

				} else {
					if ('0' == key) {
						// Digits are appended only while fewer than two follow the dot: "3.4" has
						// its dot at 1 with length 3, so '5' gives "3.45"; on "3.45" the test
						// fails and the string comes back unchanged.
						if (indexOfDot == -1 || indexOfDot >= newAmount.length() - 2) {
							return newAmount + key;
						}
					} else if ('1' <= key && '9' >= key) {
						if (indexOfDot == -1 || indexOfDot >= newAmount.length() - 2) {
							return newAmount + key;
						}
					} else if ('.' == key) {
						// A dot on an empty amount gives "0.", and a second dot is ignored.
						if ("0.00".equals(newAmount)) {
							newAmount = "0.";
						} else {
							if (!newAmount.contains(".")) {
								newAmount = newAmount + ".";
							}
						}

					}

				}
			}

		}

		return newAmount;
	}
	
	/** The merchant's card photo switch; its reply sets photoSwitch and then asks for the rate list. */
	private void requestPhotoSwitch() {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
		data.put("channel", AppConfig.channel);
		postRequestWithFlag(this, "getPhotoSwitch.do", data, true);
	}

	private void requestRateList(double transferAmount) {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("version", AppConfig.version);
		data.put("clientChannel", ZZTConfig.seedText);
		data.put("businessType", "1");
		// The amount is sent in cents after rounding: 12.34 yuan becomes "1234" before it is
		// encrypted.
		data.put("amount", CryptoHelper.getInstance().encrypt(
				"" + Math.round(transferAmount * 100), 1, null));
		postRequestWithFlag(this, "zztRateList.do", data, true);
	}
	private void showAmount(String amount) {
		amountInput = amount;
		// Partial entries such as "0." or "12." still parse, as 0.0 and 12.0.
		amountView.setText(AmountFormatter.formatInputAmount(Double.parseDouble(amountInput)));
	}
	/**
	 * 初始化各控件
	 */
	private void initViews() {
	
		amountView = (TextView) findViewById(R.id.rf_tv_input_amount);
		amountInput = "0.00";

		findViewById(R.id.rf_hpKbNum1).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum2).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum3).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum4).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum5).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum6).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum7).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum8).setOnClickListener(this);

		findViewById(R.id.rf_hpKbNum9).setOnClickListener(this);
		findViewById(R.id.rf_hpKbNum0).setOnClickListener(this);
		findViewById(R.id.rf_hpKbDouble0).setOnClickListener(this);
		findViewById(R.id.rf_hpKbCancle).setOnClickListener(this);
		findViewById(R.id.rf_hpKbOk).setOnClickListener(this);
		findViewById(R.id.rf_hpKbDot).setOnClickListener(this);
		
		// A long press on the cancel key is handled by ReceivablesLongClickListener, apart from
		// the single-step backspace wired above.
		findViewById(R.id.rf_hpKbCancle).setOnLongClickListener(new ReceivablesLongClickListener(this));
		// This must come after amountView is looked up, because resetAmount writes to it.
		resetAmount();

		agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree_buy_guangfa);
		agreementText = (TextView) findViewById(R.id.text_agree_buy_guangfa);
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		agreementText.setOnClickListener(this);
	}
	private void requestLowestAmount() {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("version", AppConfig.version);
		data.put("platform", "ANDROID");
		data.put("channel", AppConfig.channel);
		postRequestWithFlag(this, "zztGetLowestAccountTransferAmount.do", data, true);
	}
	/**
	 *  广发融营通相关请求
	 */
	private Hashtable<String, String> buildFinancingParams() {
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("channel", AppConfig.channel);
		data.put("clientChannel", ZZTConfig.seedText);
		data.put("productCode", "HLC");
		return data;
	}
	/**
	 * Opens VPOS with action 8, the amount in cents, whether the rate list was empty and the photo
	 * switch; fileUrl is added only for a non-empty image string, and goToVposWithoutFile passes
	 * null. The keypad is then cleared.
	 */
	public void mapErrorMessage(String sBase64Image) {
		Logger.debug("result", "Receivablefragment goTo_VPOS_Activity---run");
		Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put("action", (byte) 8);
		data.put("Transfer_Amount_Key", Math.round(selectedAmount * 100));
		data.put("isRateNull", rates.isEmpty());
		data.put("isOpen", photoSwitch);

		if (!TextUtils.isEmpty(sBase64Image)){
			data.put("fileUrl", sBase64Image);
		}
		openActivity(this, VPOS.class, data);
		resetAmount();
	}
	/**
	 * 处理服务器响应
	 */
	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> hashResponse, boolean history) {
		Logger.debug("result", "action=" + action);
		boolean isValid;
		// The four listed actions skip the base class; every other action goes to
		// super.handleResponse first and returns true if it handled the reply. Only unhandled
		// replies reach the branches below.
		if (!action.equals("zztAutoPaymentFinancingProduct.do")
		 && !action.equals("getUserNotices.do")
		 && !action.equals("zztMerchantCollect.do")
		 && !action.equals("getPhotoSwitch.do")
		 && super.handleResponse(action, hashResponse, history)) {
			isValid = true;
		} else if ("zztGetLowestAccountTransferAmount.do".equals(action)) {
			lua.table.data.model.DataMap responseDataMap = ResponseParser.parse(
					(byte[]) hashResponse.get("respData"), reportFailure);
			// Stored in cents and used as the minimum in validateAmount.
			minAmount = (Double) responseDataMap.get("amount");
			// The financing request is sent only after the lowest amount arrives, so the two
			// replies come in order.
			postRequestWithFlag(this, "zztAutoPaymentFinancingProduct.do",
					buildFinancingParams(), true);
			isValid = true;
		} else if ("zztRateList.do".equals(action)) {
			rates = RateList.parse((byte[]) hashResponse
					.get("respData"), reportFailure);
			Logger.debug("result", "rates.isRateNull()=====:" + rates.isEmpty());
			// A non-empty rate list goes to Muiltate with the amount in yuan; an empty one goes
			// straight to VPOS with no file.
			if (!rates.isEmpty()) {
				Intent intent = new Intent(this, Muiltate.class);
				intent.putExtra("rates", rates);
				intent.putExtra("amount", selectedAmount);
				intent.putExtra("isOpen", photoSwitch);
				startActivity(intent);
				resetAmount();
			} else {
				goToVposWithoutFile();
			}
			isValid = true;
		} else if ("getPhotoSwitch.do".equals(action)) {
			Logger.debug("result", "------------Do_GetPhotoSwitch---------------");
		
				// Reset to 1 first, so a missing isOpen, another type or a parse error leaves the
				// default.
				photoSwitch = 1;
				try {
					lua.table.data.model.DataMap responseDataMap = ResponseParser.parse(
							(byte[]) hashResponse.get("respData"), reportFailure);
					Object isOpen = responseDataMap.get("isOpen");
					if (isOpen instanceof Integer) {
						photoSwitch = (Integer) isOpen;
					} else if (isOpen instanceof Double) {
						photoSwitch = ((Double) isOpen).intValue();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The rate list is requested whatever the switch value, using the amount confirmed
				// in validateAmount.
				requestRateList(selectedAmount);
				isValid = true;
			} else {
				if ("zztAutoPaymentFinancingProduct.do".equals(action)) {
					try {
						dismissProgressDialog();
						lua.table.data.model.DataMap responseDataMap = ResponseParser.parse((byte[]) hashResponse.get("respData"), reportFailure);
						autoPaymentMinAmount = (Double) responseDataMap.get("autoPaymentMinAmount");
						firstAmount = (Double) responseDataMap.get("firstAmount");
						webTitle = (String) responseDataMap.get("webTitle");
						webUrl = (String) responseDataMap.get("webUrl");
					} catch (Exception e) {
						agreeCheckBox.setVisibility(View.GONE);
						agreementText.setVisibility(View.GONE);
					}
				}
				// False is returned for the financing reply, getUserNotices.do,
				// zztMerchantCollect.do and any other reply not handled above.
				isValid = false;
			}
		return isValid;

	}
	
	/**
	 * 输入金额重置
	 */
	protected void resetAmount() {
		amountInput = "0.00";
		amountView.setText("0.00");
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.tab_transfer), true);
	}
	/**
	 * 检查输入的金额是否有效
	 */
	protected boolean validateAmount() {
		// Runs the checks in order: GPS, empty input, positive amount, minimum, then upload
		// status. It returns true only for an uploaded account after requesting the photo switch.
		if (!checkGpsEnabled(true)) {
			return false;
		}
		String input = amountView.getText().toString();
		
		if (TextUtils.isEmpty(input)) {
			return false;
		}

		selectedAmount = Double.parseDouble(input);
		if (selectedAmount > 0) {
			// For example, with minAmount 1000, an amount of 9.99 gives 999 and is refused; the
			// toast shows 10.0.
			if (selectedAmount * 100 < minAmount) {
				Toast.makeText(this, getString(R.string.min_transfer_alert, minAmount / 100), Toast.LENGTH_SHORT).show();
				return false;
			}
			if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
				// Both unverified branches return false, and they show their prompt only when
				// checkVerified passes.
				if (checkVerified(this, true)) {
					showAlertDialogTwoButtons(this, getString(R.string.tip),
							getString(R.string.QualificationsPromptVOP_2), true,
							new ReceivablesConfirmListener(this),
							null);
				}
				return false;
			} else if (AccountManager.getStatus() == UploadStatus.SUCCESS) {
				Logger.debug("result", "selectAmount:" + selectedAmount);
				Logger.debug("result", autoPaymentMinAmount / 100 + "");
				// For example, an autoPaymentMinAmount of 50000 needs at least 500.00 with the box
				// checked; otherwise the AppConfig flag is set to false.
				if (selectedAmount >= (autoPaymentMinAmount / 100)
						&& agreeCheckBox.isChecked()) {
					guangfaUserCanBuy = true;
					Logger.debug("result", "标志" + guangfaUserCanBuy);
					AppConfig.getInstance().putValue("guangfa_user_can_buy", guangfaUserCanBuy);
					AppConfig.getInstance().putValue("guangfa_firstAmount", firstAmount);
				} else {
					AppConfig.getInstance()
							.putValue("guangfa_user_can_buy", false);
				}
				requestPhotoSwitch();
				
			} else {
				if (checkVerified(this, true)) {
					showAlertDialogTwoButtons(this, getString(R.string.tip),
							getString(R.string.QualificationsPromptVOP_3), true,
							new ReceivablesQualificationListener(this),
							null);
				}
				return false;
			}
		}else {
			Toast.makeText(this, R.string.input_money_lower, Toast.LENGTH_LONG)
					.show();
			return false;
		}
		return true;
	}
	public void goToVposWithoutFile() {
		mapErrorMessage(null);
	}

	/**
	 * Does the same as mapErrorMessage but without isOpen or a file; it runs when the request with
	 * code 1024 returns RESULT_OK.
	 */
	public void startVposAfterConnect() {
		if (checkVerified(this, true)) {
			Hashtable<String, Object> data = new Hashtable<String, Object>();
			data.put("action", (byte) 8);
			data.put("Transfer_Amount_Key", Math.round(selectedAmount * 100));
			data.put("isRateNull", rates.isEmpty());
			openActivity(this, VPOS.class, data);
			resetAmount();
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1024 && resultCode == RESULT_OK) {
			Logger.debug("YL", "onConnectSuccess onActivityResult:");
			startVposAfterConnect();
		}

	}
	@Override
	public void onClick(View v) {
		
		// Assumes a non-null view, unlike the other screen's handler.
		int id = v.getId(); 
		 if (id == R.id.rf_hpKbNum1) {
			showAmount(applyKey('1'));

		} else if (id == R.id.rf_hpKbNum2) {
			showAmount(applyKey('2'));

		} else if (id == R.id.rf_hpKbNum3) {
			showAmount(applyKey('3'));

		} else if (id == R.id.rf_hpKbNum4) {
			showAmount(applyKey('4'));

		} else if (id == R.id.rf_hpKbNum5) {
			showAmount(applyKey('5'));

		} else if (id == R.id.rf_hpKbNum6) {
			showAmount(applyKey('6'));

		} else if (id == R.id.rf_hpKbNum7) {
			showAmount(applyKey('7'));

		} else if (id == R.id.rf_hpKbNum8) {
			showAmount(applyKey('8'));

		} else if (id == R.id.rf_hpKbNum9) {
			showAmount(applyKey('9'));

		} else if (id == R.id.rf_hpKbNum0) {
			showAmount(applyKey('0'));

		} else if (id == R.id.rf_hpKbDot) {
			showAmount(applyKey('.'));

		} else if (id == R.id.rf_hpKbCancle) {
			showAmount(applyKey('-'));

		} else if (id == R.id.rf_hpKbDouble0) {
			// Each '0' goes through showAmount, so the second sees the first's result: "5" becomes
			// "50" and then "500", while "0.00" stays unchanged.
			showAmount(applyKey('0'));
			showAmount(applyKey('0'));
			
		} else if (id == R.id.rf_hpKbOk) {
			// The result is ignored, because the following steps are driven by the server replies.
			validateAmount();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_receivables);
		super.onCreate(savedInstanceState);
		initViews();
		// Starts the chain of requests that loads minAmount and the financing settings before any
		// amount is confirmed.
		requestLowestAmount();
	}


}
