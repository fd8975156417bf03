/*
 * Screen for changing the login password. requestPhoneCode asks for an SMS code for the stored
 * phone. validateInputs checks the old, new and confirmation passwords and the code.
 * submitPasswordChange posts them to zztModifyAccountPwd.do. handleResponse resets the code button
 * when the SMS request fails; for the password change it shows a success dialog handled by
 * successListener, or a toast with the server's message.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.VerificationCodeButton;

import java.util.Hashtable;

/**
 * 修改登录密码
 */
public class ModifyLoginPassword extends ZZTong {
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private EditText smsCodeEdit;
	private VerificationCodeButton sendCodeButton;
	private Button confirmButton;

	private void initViews() {
	}

	/**
	 * 请求验证码
	 */
	private void requestPhoneCode() {
		if (!AmountFormatter
				.isValidPhone(AccountManager.getPhone())) {
			Toast.makeText(this, R.string.input_right_phone_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			if (sendPhoneCode("modifyPwd",
					AccountManager.getPhone())) {
				// The countdown starts only when sendPhoneCode reports the request as sent.
				this.sendCodeButton.startCountdown(-1);
			}
		}
	}

	/**
	 * 修改登录密码
	 */
	private void submitPasswordChange() {
		Hashtable<String, String> postData = new Hashtable<String, String>();
		// The "account" field carries AccountManager.getPhone(), the same value checked as the
		// phone number in requestPhoneCode.
		postData.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getPhone(), 1, null));
		postData.put("oldPwd", CryptoHelper.getInstance().encrypt(this.oldPasswordEdit.getText().toString().trim(), 1, null));
		postData.put("newPwd", CryptoHelper.getInstance().encrypt(this.newPasswordEdit.getText().toString().trim(), 1, null));
		postData.put("action", "modifyPwd");
		postData.put("verifyCode", this.smsCodeEdit
				.getText().toString().trim());
		postData.put("channel", AppConfig.channel);

		postRequest(this, "zztModifyAccountPwd.do", postData);
	}

	/**
	 * 验证输入框输入的数据
	 */
	private boolean validateInputs() {
		// 原密码
		if (this.oldPasswordEdit.getText().toString().trim().length() == 0) {
			// Each failed check shows one toast and stops. The order is: old password present, new
			// password present, new password accepted by AccountManager.isValidPassword,
			// confirmation equal, SMS code present.
			Toast.makeText(this, R.string.alert_input_oldpdw,
					Toast.LENGTH_SHORT).show();
		} else if (this.newPasswordEdit.getText().toString().trim().length() == 0) { // 新密码(长度)
			Toast.makeText(this, R.string.alert_input_newpdw,
					Toast.LENGTH_SHORT).show();
		} else if (this.newPasswordEdit.getText().toString().trim().length() > 0
				&& !AccountManager.isValidPassword(newPasswordEdit
						.getText().toString().trim())) { // 新密码(组成元素)
			Toast.makeText(this, R.string.illegal_input_password,
					Toast.LENGTH_SHORT).show();
		} else if (!newPasswordEdit.getText().toString().trim()
				.equals(confirmPasswordEdit.getText().toString().trim())) { // 两次新密码是否一致
			// Both sides are trimmed before comparing, so "abc123 " and "abc123" count as equal.
			Toast.makeText(this, R.string.input_error_reset_zzt_pwd_tip,
					Toast.LENGTH_SHORT).show();
		} else if (this.smsCodeEdit.getText().toString().trim().length() == 0) { // 短信验证码
			Toast.makeText(this, R.string.input_right_message_code_tip,
					Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 处理验证码与修改密码的响应
	 */
	@Override
	public boolean handleResponse(String action,
			Hashtable<String, Object> result, boolean hasError) {
		boolean flag = false;
		flag = super.handleResponse(action, result, hasError);
		//判断是否为sendCodeButton回复的数据
		if (action.equals("zztSendPhoneCode.do")) {
			// For the SMS request only an error reported by super is handled: the result is
			// cancelled, the dialog closed and the code button reset.
			if (flag) {
				setResult(RESULT_CANCELED);
				dismissProgressDialog();
				sendCodeButton.reset();
				return true;
			}
		} else if (action.equals("zztModifyAccountPwd.do")) {
			dismissProgressDialog();
			try {
				lua.table.data.model.DataMap resultMap = ResponseParser.parse((byte[]) result.get("respData"), reportFailure);
				Object codeObj = resultMap.get("responseCode");
				String errMessage = (String) resultMap
						.get("errMessage");
				// responseCode may arrive as a String or a Double and becomes an int either way; a
				// missing code keeps -1 and counts as failure. For example, 0.0 becomes 0 and
				// shows the success dialog.
				int resultCode = -1;
				if (codeObj != null) {
					if (codeObj instanceof String) {
						resultCode = Integer.parseInt((String) codeObj);
					} else {
						resultCode = ((Double) codeObj).intValue();
					}
				}
				if (resultCode == 0) {
					showAlertDialog(this, getString(R.string.tip),
							getString(R.string.update_password_tip_Success),
							false, successListener);
					return true;
				}
				// On failure the server's errMessage is shown as a toast and false is returned.
				Toast.makeText(ModifyLoginPassword.this,
						errMessage, Toast.LENGTH_SHORT).show();
				return false;
			} catch (Exception e) {
				// Any exception while parsing or converting, such as a non-numeric code string,
				// ends handling with true and no message.
				return true;
			}
		}
		// Other actions, and an SMS request without error, return false.
		return false;
	}

	/**
	 * Field initialisers run at construction, so this listener exists before handleResponse can
	 * use it, even though it is declared below.
	 */
	DialogInterface.OnClickListener successListener = new ModifyPasswordLoginRedirect(
			this);

	/*
	 * sets the title of the view
	 */
	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.Update_Password), true);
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
			if (this.validateInputs()) {
				submitPasswordChange();
			}
			break;
		}
	}

	/*
	 * called when the activity is firstly created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.modifyloginpassword);
		super.onCreate(savedInstanceState);
		this.oldPasswordEdit = (EditText) findViewById(R.id.input_old_password);
		this.newPasswordEdit = (EditText) findViewById(R.id.input_new_password);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.sure_new_password);
		this.smsCodeEdit = (EditText) findViewById(R.id.messagecode);

		this.sendCodeButton = (VerificationCodeButton) findViewById(R.id.getmassagecode);

		this.confirmButton = (Button) findViewById(R.id.btn_confirm);

		this.sendCodeButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
