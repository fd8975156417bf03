/*
 * Lets the user replace the account's bound phone number. The old number comes from the launching
 * intent, and a separate request sends an SMS code to the new number. The old number, the account
 * and the new number are then submitted encrypted, along with the code. Both server replies come
 * back through handleResponse, which branches on the request URL once the base handler returns
 * false. On response code 0 the session phone is updated, and the success dialog's button finishes
 * the screen; any other code shows the server's error message.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;
import android.content.Intent;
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

import lua.table.data.model.DataMap;

/**
 * 更换手机号码
 */
public class Newphone extends ZZTong {
	
	private EditText phoneInput;
	private EditText codeInput;
	private VerificationCodeButton codeButton;
	private Button confirmButton;
	/**
	 * Starts at -1, so a first reply without a responseCode counts as a failure; a later reply
	 * without one reuses the previous value.
	 */
	private int responseCode = -1;
	/**
	 * Stays null until readOldPhone runs in onCreate; validateInput refuses to submit while it is
	 * null.
	 */
	private String oldPhone=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newphone);
		super.onCreate(savedInstanceState);
		
		phoneInput = (EditText) findViewById(R.id.original_mobile_number);
		codeInput = (EditText) findViewById(R.id.messagecode);
		codeButton = (VerificationCodeButton) findViewById(R.id.getmassagecode);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		codeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		readOldPhone();
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean handleResponse(String url, Hashtable<String, Object> result,
			boolean success) {
		// The base handler's result picks the branch: false means this class handles the reply by
		// URL and returns false; true marks the result cancelled and resets the code button so
		// another code can be requested.
		if(!super.handleResponse(url, result, success)){
			if(url.equals("zztSendPhoneCode.do")){
				// A successful code request only sets RESULT_OK and hides progress; the countdown
				// was already started in requestVerificationCode.
				setResult(RESULT_OK);
				dismissProgressDialog();
			}else if(url.equals("zztModifyPhoneNum.do")){
				byte[] response = (byte[]) result.get("respData");
				DataMap charMap = ResponseParser.parse(response, reportFailure);
				Object code = charMap.get("responseCode");
				String description = (String) charMap.get("errMessage");
				if (code != null) {
					// The code may arrive as a String or as a Double, e.g. "0" or 0.0, and both
					// give 0; a non-numeric string makes parseInt throw NumberFormatException.
					if (code instanceof String) {
						responseCode = Integer.parseInt((String) code);
					} else {
						responseCode = ((Double) code).intValue();
					}
				} 
				if (responseCode != 0) {
					// The dialog shows errMessage as sent, which is null if the reply has no such
					// key.
					showAlertDialog(this, getString(R.string.tip),description , true, null);
				}else{
					// On success the new number replaces the session phone, and closing the dialog
					// finishes this screen.
					AccountManager.setPhone(phoneInput.getText().toString().trim());
					showAlertDialog(this, getString(R.string.tip), getString(R.string.update_phone_tip_Success), false , finishListener);
				}
			}
			return false;
		}else{
			setResult(RESULT_CANCELED);
			dismissProgressDialog();
			codeButton.reset();
		}
		return true;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.Update_phone), true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getmassagecode:
			requestVerificationCode();
			break;
		case R.id.btn_confirm:
			if(validateInput()){
				submitPhoneChange();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	// 获取手机验证码
	private void requestVerificationCode() {
		String phone = phoneInput.getText().toString().trim();
		// The new number must pass the format check before any code request is sent; otherwise a
		// tip is shown and nothing is posted.
		if (!AmountFormatter.isPhoneNumber(phone)) {
			showProgressByRes(this, R.string.tip, R.string.input_right_phone_tip);
			return;
		}
		// The code is requested with action "newPhone", matching the action later submitted. The
		// countdown starts only when sendPhoneCode returns true.
		if (sendPhoneCode("newPhone", phoneInput.getText().toString().trim()))
			codeButton.startCountdown(-1);
	}
	
	/**
	 * Attached only to the success dialog, so closing it ends this screen.
	 */
	DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			Newphone.this.finish();
		}
	};
	
	//提交更换绑定手机号
	private void submitPhoneChange(){
		Hashtable<String, String> params = new Hashtable<String, String>();
		// The old number, the account and the new number are encrypted with the same mode 1;
		// channel and verifyCode are sent as plain text.
		params.put("phone", CryptoHelper.getInstance().encrypt(oldPhone, 1, null));
		params.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
		params.put("action", "newPhone");
		params.put("newPhone", CryptoHelper.getInstance().encrypt(phoneInput.getText().toString().trim(), 1, null));
		params.put("channel", AppConfig.channel);
		params.put("verifyCode", codeInput.getText().toString().trim());
		// The reply is routed back to handleResponse under "zztModifyPhoneNum.do".
		postRequest(this, "zztModifyPhoneNum.do", params);
	}

	// 验证提交
	private boolean validateInput() {
		// Checks run in order: number format, a non-empty code, a known old number, then new
		// differs from old. The first failure shows a toast and returns false; e.g. entering the
		// same number as oldPhone is rejected at the last step.
		String phone = phoneInput.getText().toString();
		if (!AmountFormatter.isPhoneNumber(phone)) {
			Toast.makeText(this, R.string.input_right_phone_tip, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (codeInput.getText().toString().trim().length() == 0) {
				Toast.makeText(this, R.string.input_right_message_code_tip, Toast.LENGTH_SHORT).show();
				return false;
			}else if(oldPhone == null){
				Toast.makeText(this, R.string.input_right_old_phone_tip, Toast.LENGTH_SHORT).show();
				return false;
			}else if(oldPhone.equals(phoneInput.getText().toString().trim())){
				Toast.makeText(this, R.string.original_mobile_or_new_phone, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 读取旧手机号（传递过来的）
	 * 
	 */
	private void readOldPhone() {

		Intent intent = getIntent();
		// getStringExtra gives null when the extra is absent, which keeps submission blocked.
		oldPhone = intent.getStringExtra("oldPhone");
	}

}
