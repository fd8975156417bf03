/*
 * Resets an account password in two server steps: requesting an SMS code, then submitting the new
 * password together with that code. The send button reads the account, calls sendPhoneCode and
 * starts the countdown only when that call returns true. The confirm button validates the inputs
 * and calls submitPasswordReset, which encrypts the account and new password. handleResponse
 * resets the code button when the base class handles the send-code reply, and closes the screen
 * with a toast when the reset reply's code is 0.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import lua.table.data.model.DataMap;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.VerificationCodeButton;

import java.util.Hashtable;

public class FindPasswordActivity extends ZZTong implements View.OnClickListener {
	private EditText accountInput; // 账号
	private EditText newPasswordInput; // 新密码
	private EditText surePasswordInput; // 确认密码
	private EditText verifyCodeInput; // 短信验证码
	private VerificationCodeButton sendCodeButton; // 发送验证码按钮
	private Button confirmButton; // 保存按钮
	private String account;
	private String newPassword;
	private String surePassword;
	private String verifyCode;

	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> response, boolean needDecrypt) {
		// The base handler runs first for every action, and its result decides the branches below.
		boolean handled = super.handleResponse(action, response, needDecrypt);
		if (action.equals("zztSendPhoneCode.do")) {
			if (handled) {
				sendCodeButton.reset();
				return true;
			}
		} else if (action.equals("zztModifyAccountPwd.do")) {
			if (handled) {
				return handled;
			}
			try {
				byte[] respData = (byte[]) response.get("respData");
				DataMap result = ResponseParser.parse(respData,
						this.reportFailure);
				// responseCode may arrive as a String or a Double, and both become an int: "0" and
				// 0.0 both give 0. When absent it stays -1, which is not success. A non-numeric
				// string throws, is logged, and the reply counts as handled.
				Object response_code = result.get("responseCode");
				int responseCode = -1;
				if (response_code != null) {
					if (response_code instanceof String) {
						responseCode = Integer.parseInt((String) response_code);
					} else {
						responseCode = ((Double) response_code).intValue();
					}
				}
				// Only code 0 closes the screen; any other code falls through to return false.
				if (responseCode == 0) {				
					finish();
					Toast.makeText(this, R.string.findpassword_success, Toast.LENGTH_SHORT).show();
					return true;
				}
			} catch (Exception e) {
				Logger.e("FindPasswordActivity", "", e);
				return true;
			}
		}
		return false;
	}

	private void sendVerifyCode() {
		// The countdown starts only when sendPhoneCode returns true.
		if (sendPhoneCode("resetPwd", account)) {
			sendCodeButton.startCountdown(-1);
		}
	}

	/**
	 * Account and new password are encrypted; the SMS code, action and channel go as plain values.
	 */
	private void submitPasswordReset() {
		Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("account",
				CryptoHelper.getInstance().encrypt(account, 1, null));
		headers.put("newPwd",
				CryptoHelper.getInstance().encrypt(newPassword, 1, null));
		headers.put("action", "resetPwd");
		headers.put("verifyCode", verifyCode);
		headers.put("channel", AppConfig.channel);
		postRequest(this, "zztModifyAccountPwd.do", headers);
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.findpassword), true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int resId = v.getId();
		if (resId == R.id.button_send_verifycode) {
			// The account is read again at send time, so the code goes to whatever is typed at
			// that moment.
			account = accountInput.getText().toString();
			if (!TextUtils.isEmpty(account)) {
				sendVerifyCode();
			} else {
				Toast.makeText(FindPasswordActivity.this,
						R.string.input_account_tip_please, Toast.LENGTH_SHORT)
						.show();
			}
		} else if (resId == R.id.confirmButton) {
			// 保存
			// 1.判断用户名是否为空
			account = accountInput.getText().toString();
			// Checks run in order and stop at the first failure: account present, SMS code
			// present, new password present, new password accepted by
			// AccountManager.isValidAccount, then confirmation equal to the new password.
			newPassword = newPasswordInput.getText().toString();
			surePassword = surePasswordInput.getText().toString();
			verifyCode = verifyCodeInput.getText().toString();
			// 2.判断新密码是否为空
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(FindPasswordActivity.this,
						R.string.input_account_tip_please, Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(verifyCode)) {
				Toast.makeText(FindPasswordActivity.this,
						R.string.no_input_verifycode, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newPassword)) {
				Toast.makeText(FindPasswordActivity.this,
						R.string.no_input_password, Toast.LENGTH_SHORT).show();
			} else if (!AccountManager.isValidAccount(newPassword)) {
				Toast.makeText(FindPasswordActivity.this,
						R.string.illegal_input_password, Toast.LENGTH_SHORT)
						.show();
			} else if (!newPassword.equals(surePassword)) {
				Toast.makeText(FindPasswordActivity.this,
						R.string.input_error_reset_zzt_pwd_tip,
						Toast.LENGTH_SHORT).show();
			} else {
				if (newPassword != null && !"".equals(newPassword)
						&& newPassword.equals(surePassword)) { // 3.判断新密码和确认密码是否一致，如果一致,发送修改密码接口
					submitPasswordReset();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, then the views are looked up.
		setContentView(R.layout.findpassword);
		super.onCreate(savedInstanceState);
		accountInput = (EditText) findViewById(R.id.accountnumber);
		newPasswordInput = (EditText) findViewById(R.id.newpassword);
		surePasswordInput = (EditText) findViewById(R.id.surepassword);
		verifyCodeInput = (EditText) findViewById(R.id.editText_SMS_verifyCode);

		sendCodeButton = (VerificationCodeButton) findViewById(R.id.button_send_verifycode);
		// Both buttons route to onClick, which tells them apart by view id.
		sendCodeButton.setOnClickListener(this);

		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(this);
	}
}
