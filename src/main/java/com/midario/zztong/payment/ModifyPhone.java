/*
 * First step of changing the account's phone number. The current number from AccountManager is
 * shown masked. The user requests an SMS code for that number and enters the login password, and
 * submitPhoneCheck posts both to zztCheckPhoneNum.do. When handleResponse reads responseCode 0 it
 * opens Newphone with the old number in the "oldPhone" extra; otherwise it shows the server
 * message. phoneNumber is cached once in onCreate and used by each later step.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.VerificationCodeButton;

import java.util.Hashtable;

public class ModifyPhone extends ZZTong {

	private EditText originalPhoneEdit;
	private EditText smsCodeEdit;
	private VerificationCodeButton sendCodeButton;
	private TextView passwordText;
	private Button confirmButton;

	private String phoneNumber;

	/**
	 * 修改请求Int
	 */
	private int resultCode = -1;

	/**
	 * 显示原手机号码
	 */
	private void showMaskedPhone() {
		// This cached value is what requestPhoneCode, validateInputs and submitPhoneCheck use. For
		// example, 12345678901 is shown as "123 **** 8901".
		phoneNumber = AccountManager.getPhone();

		if (AccountManager.getPhone() != null) {
			String tempPhone = phoneNumber;
			String top = tempPhone.substring(0, 3);
			String end = tempPhone.substring(tempPhone.length() - 4);
			originalPhoneEdit.setText(top + " **** " + end);
		}
	}

	private void requestPhoneCode() {
		// 验证手机号码
		if (!AmountFormatter.isValidPhone(phoneNumber))
		{
			Toast.makeText(this, R.string.input_right_phone_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			// The action "oldPhone" names this SMS code request; the countdown starts only when
			// sendPhoneCode reports it as sent.
			if (sendPhoneCode("oldPhone", phoneNumber)) {
				sendCodeButton.startCountdown(-1);
			}
		}
	}

	private void submitPhoneCheck() {
		Hashtable<String, String> postData = new Hashtable<String, String>();
		// Phone, password and account are encrypted; the trimmed SMS code, action and channel are
		// sent plain.
		postData.put("phone", CryptoHelper.getInstance().encrypt(phoneNumber, 1, null));
		postData.put("verifyCode", smsCodeEdit
				.getText().toString().trim());
		postData.put("pwd",
				CryptoHelper.getInstance().encrypt(passwordText.getText().toString().trim(), 1, null));
		postData.put("action", "oldPhone");
		postData.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
		postData.put("channel", AppConfig.channel);
		postRequest(this, "zztCheckPhoneNum.do", postData);
	}

	/**
	 * 校验数据
	 */
	private boolean validateInputs() {
		// 验证手机号码
		if (!AmountFormatter.isValidPhone(phoneNumber)) {
			Toast.makeText(ModifyPhone.this, R.string.input_right_phone_tip,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// 验证验证码
		if (smsCodeEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(ModifyPhone.this,
					R.string.input_right_message_code_tip, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		// 验证登录密码
		if (passwordText.getText().toString().trim().length() == 0) {
			Toast.makeText(ModifyPhone.this, R.string.input_login_password_please,
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// After the emptiness check on the trimmed text, the untrimmed password text is passed
			// to AccountManager.isValidAccount.
			if (!AccountManager.isValidAccount(passwordText.getText().toString())) {
				Toast.makeText(ModifyPhone.this, R.string.illegal_input_password,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> result, boolean hasError) {
		boolean flag = super.handleResponse(action, result, hasError);
		if (action.equals("zztSendPhoneCode.do")) {
			if (flag) {
				setResult(RESULT_CANCELED);
				dismissProgressDialog();
				sendCodeButton.reset();
				return true;
			}
		} else if (action.equals("zztCheckPhoneNum.do")) {

			// An error reported by super for the check request cancels the result, closes the
			// dialog and returns before the reply is parsed.
			if (flag) {
				setResult(RESULT_CANCELED);
				dismissProgressDialog();
				return true;
			}

			lua.table.data.model.DataMap resultMap = ResponseParser.parse((byte[]) result.get("respData"), reportFailure);
			Object phoneObj = resultMap.get("responseCode");
			String errMessage = (String) resultMap
					.get("errMessage");
			// A digits-only string or a Double becomes resultCode, and a non-numeric string sets
			// -1. resultCode is a field, so a reply without responseCode keeps the value from the
			// previous reply, starting at -1.
			if (phoneObj != null) {
				if (phoneObj instanceof String) {
					if (android.text.TextUtils.isDigitsOnly((String) phoneObj)) {
						resultCode = Integer.parseInt((String) phoneObj);
					} else {
						Logger.error("result", "---ModifyPhone---返回的不是纯数字Code");
						resultCode = -1;
					}
				} else {
					resultCode = ((Double) phoneObj).intValue();
				}
			}

			if (resultCode != 0) {
				Toast.makeText(ModifyPhone.this, errMessage,
						Toast.LENGTH_SHORT).show();
			} else {
				// On success Newphone starts with the old number; this activity is not finished
				// and stays below it.
				Intent intent = new Intent(ModifyPhone.this, Newphone.class);
				intent.putExtra("oldPhone", phoneNumber);
				startActivity(intent);
			}
		}
		// Every path that reaches here returns false, whether the check succeeded or not.
		return false;
	}

	/*
	 * overrides the method inherited from ZZTong to determine the title of the UI
	 */
	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.Update_phone), true);
	}

	/*
	 * click listener for the SMS code and confirm buttons
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getmassagecode:
			requestPhoneCode();
			break;
		case R.id.btn_confirm:
			if (validateInputs()) {
				submitPhoneCheck();
			}
			break;
		}
	}

	/*
	 * called when the activity is firstly created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.modifyphone);
		super.onCreate(savedInstanceState);

		originalPhoneEdit = (EditText) findViewById(R.id.original_mobile_number);
		// The field is display-only: no cursor and no focus.
		originalPhoneEdit.setCursorVisible(false);
		originalPhoneEdit.setFocusable(false);

		smsCodeEdit = (EditText) findViewById(R.id.messagecode);

		sendCodeButton = (VerificationCodeButton) findViewById(R.id.getmassagecode);

		passwordText = (TextView) findViewById(R.id.surepassword);

		confirmButton = (Button) findViewById(R.id.btn_confirm);

		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		showMaskedPhone();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible, for example when coming back from Newphone.
		// It clears the code and password and resets the code button.
		smsCodeEdit.setText("");
		passwordText.setText("");
		sendCodeButton.reset();
	}
}
