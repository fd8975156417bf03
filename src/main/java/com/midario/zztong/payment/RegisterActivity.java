/*
 * Registers a new user: it collects account, password and confirmation, phone and SMS code,
 * validates them locally in a fixed order, then posts the account, password and phone encrypted.
 * Requesting a code validates the phone, calls the base sendPhoneCode and starts the button
 * countdown. The code response resets the button when the base class handled it. A registration
 * response with responseCode 0 stores the account and a DES-encrypted password, saves an account
 * record and opens RegisterResultActivity. The account, password and phone fields are captured on
 * the click and reused when the response arrives.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DesCipher;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.VerificationCodeButton;

import java.util.Hashtable;

import lua.table.data.model.DataMap;

/**
 * 用户注册
 */
public class RegisterActivity extends ZZTong implements View.OnClickListener {
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText phoneEdit;
	private EditText verifyCodeEdit;
	private VerificationCodeButton sendCodeButton;
	private Button registerButton;
	private CheckBox agreementCheckBox = null;
	
	private String account;
	private String password;
	private String confirmPassword;
	private String phone;
	private String verifyCode;
	
	/**
	 * The verification code is sent unencrypted. "action" tells the server this is a registration
	 * rather than another account operation.
	 */
	private void submitRegister(){
		Hashtable<String, String> params = new Hashtable<String, String>();
		
		CryptoHelper cryptoHelper = CryptoHelper.getInstance();
		String encodeAccount = cryptoHelper.encrypt(account, 1, null);
		String encodePassword = cryptoHelper.encrypt(password, 1, null);
		String encodePhone = cryptoHelper.encrypt(phone, 1, null);
		params.put("action", "register");
		params.put("verifyCode", verifyCode);
		params.put("account", encodeAccount);
		params.put("phone", encodePhone);
		params.put("pwd", encodePassword);
		
		params.put("channel", AppConfig.channel);
		
		postRequest(this, "zztAccountRegister.do", params);

	}
	@Override
	public boolean handleResponse(String action, Hashtable<String, Object> data,
			boolean succussful) {
		// The base class gets the response first, and its result decides which branch below
		// applies.
		boolean handled = super.handleResponse(action, data, succussful);
		if(action.equals("zztSendPhoneCode.do")){
			// The countdown button is reset only when the base class handled the send-code reply.
			// Otherwise the method falls through to return false.
			if(handled){
				sendCodeButton.reset();
				return true;
			}
		}else if(action.equals("zztAccountRegister.do")){
			// The response is parsed here only when the base class left it unhandled.
			if(!handled){
				try {
			        byte[] respData = (byte[]) data.get("respData");
			        DataMap dataMap = ResponseParser.parse(respData, reportFailure);
			        Object resCode = dataMap.get("responseCode");
			        int rescodeNum = -1;
			        // responseCode may arrive as a String or as a Double, so "0" and 0.0 both give
			        // 0. A missing code stays -1 and leads to return false.
			        if(resCode != null){
			        	if(resCode instanceof String)
				        	rescodeNum = Integer.parseInt((String)resCode);
				        else
				        	rescodeNum = ((Double)resCode).intValue();
			        }
			        if(rescodeNum == 0){
			        	//注册成功
			        	finish();
			        	ZZTApplication.getInstance().release();
			        	AccountManager.storeAccount(account);
						// The account is stored as typed, while the password is DES-encrypted with
						// the configured key before storing.
						AccountManager.storePassword(DesCipher.encrypt(password, ZZTConfig.desKey));
						
						AccountManager.saveAccount(account, phone, UploadStatus.NOUPLOAD,"");
						
			        	Intent intent=new Intent(RegisterActivity.this,RegisterResultActivity.class);
			        	intent.putExtra("account", account);
			        	intent.putExtra("phone", phone);
						startActivity(intent);
			        	return true;
			        }
			        return false;
				} catch (Exception e) {
					Logger.error("RegisterActivity", "", e);
					return true;
				}
			}
			return handled;
		}		
		// Reached for send-code replies the base class did not handle and for every other action,
		// all of which report false.
		return false;
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.register_title),true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 with RESULT_OK (-1) and data opens the result screen, using the account
		// and phone captured at the last click.
		if (1 == requestCode) {
			if (-1 == resultCode && data != null) {
				data.getStringExtra("account");
				Toast.makeText(this, "读卡成功！", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent(RegisterActivity.this,RegisterResultActivity.class);
				intent.putExtra("account", this.account);
				intent.putExtra("phone", this.phone);
				startActivity(intent);
				finish();
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.p_register);
		super.onCreate(savedInstanceState);
		
		agreementCheckBox = (CheckBox)findViewById(R.id.cbReService);
		
		accountEdit = (EditText)findViewById(R.id.editText_account);
		passwordEdit = (EditText)findViewById(R.id.editText_password);
		confirmPasswordEdit = (EditText)findViewById(R.id.editText_confirm_password);
		phoneEdit = (EditText)findViewById(R.id.editText_phone);
		verifyCodeEdit = (EditText)findViewById(R.id.editText_SMS_verifyCode);
		
		Button userRegisterServiceButton = (Button)findViewById(R.id.userRegisterServiceButton);
		userRegisterServiceButton.setOnClickListener(this);
		
		sendCodeButton = (VerificationCodeButton)findViewById(R.id.button_send_verifycode);
		sendCodeButton.setOnClickListener(this);
		registerButton = (Button)findViewById(R.id.registerButton);
		registerButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the register branch returns early, so the send-code and agreement branches also
		// fall through to super.onClick at the end, as do other ids.
		if(id == R.id.button_send_verifycode){
			phone = phoneEdit.getText().toString();
			if(TextUtils.isEmpty(phone)){
				Toast.makeText(this, R.string.siguture_phone, Toast.LENGTH_SHORT).show();
			}else if(!AmountFormatter.isValidPhone(phone)){
				Toast.makeText(this, R.string.input_right_phone_tip, Toast.LENGTH_SHORT).show();
			}else{
				if(sendPhoneCode("register", phone)){
					// The countdown starts only when sendPhoneCode reports the request was sent.
					sendCodeButton.startCountdown(-1);
				}
			}
		}else if(id == R.id.userRegisterServiceButton){
			//服务协议
			Intent intent = new Intent(RegisterActivity.this, ShowHtml.class);
			intent.putExtra("ShowHtml_Title_Key",
					getString(R.string.zzt_user_register));
			intent.putExtra("ShowHtml_Html_Path_Key",
					ZZTConfig.apiUrl);
			startActivity(intent);
		}else if(id == R.id.registerButton){
			// The agreement box is checked before any field is read, so an unchecked box blocks
			// registration whatever was typed.
			if(!agreementCheckBox.isChecked()){
				Toast.makeText(this, R.string.serviceRegister_Risk, Toast.LENGTH_SHORT).show();
				return ;
			}
			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			confirmPassword = confirmPasswordEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			verifyCode = verifyCodeEdit.getText().toString();
			// Checks run in order: account, password, confirmation, match, phone, then code. The
			// first failure shows its toast and stops.
			if(TextUtils.isEmpty(account)){
				Toast.makeText(this, R.string.no_input_account, Toast.LENGTH_SHORT).show();
				return ;
			}else if(!AccountManager.isValidAccount(account)){
				Toast.makeText(this, R.string.illegal_input_account, Toast.LENGTH_SHORT).show();
				return ;
			}else if(TextUtils.isEmpty(password)){
				Toast.makeText(this, R.string.no_input_password, Toast.LENGTH_SHORT).show();
				return ;
			}else if(!AccountManager.isValidPassword(password)){
				Toast.makeText(this, R.string.illegal_input_password, Toast.LENGTH_SHORT).show();
				return ;
			}else if(TextUtils.isEmpty(confirmPassword)){
				Toast.makeText(this, R.string.sure_input_password, Toast.LENGTH_SHORT).show();
				return ;
			}else if(!AccountManager.isValidPassword(confirmPassword)){
				Toast.makeText(this, R.string.illegal_input_password, Toast.LENGTH_SHORT).show();
				return ;
			}else if(!password.equals(confirmPassword)){
				Toast.makeText(this, R.string.input_error_reset_zzt_pwd_tip, Toast.LENGTH_SHORT).show();
				return ;
			}else if(TextUtils.isEmpty(phone)){
				Toast.makeText(this, R.string.siguture_phone, Toast.LENGTH_SHORT).show();
				return ;
			}else if(!AmountFormatter.isValidPhone(phone)){
				Toast.makeText(this, R.string.input_right_phone_tip, Toast.LENGTH_SHORT).show();
				return ;
			}else if(TextUtils.isEmpty(verifyCode)){
				Toast.makeText(this, R.string.no_input_verifycode, Toast.LENGTH_SHORT).show();
				return ;
			}
			if(password.equals(confirmPassword)){
				submitRegister();
			}
			return ;
		}
		super.onClick(v);
	}

}
