package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.message.AccountManager;

import org.junit.Test;

/** Register with an SMS code, reset a forgotten password, change the password and the phone. */
public class AccountTest extends AccountSteps {

	@Test
	public void registerWithAnSmsCode() throws Exception {
		LoginActivity login = start();
		click(login, R.id.button_register);
		RegisterActivity register = follow(login, RegisterActivity.class);
		type(register, R.id.editText_phone, "13700137000");
		click(register, R.id.button_send_verifycode);
		// Takes the last code printed for this number and the register action, waiting until one
		// appears.
		type(register, R.id.editText_SMS_verifyCode, smsCode("13700137000", "register"));
		type(register, R.id.editText_account, "shop2024");
		type(register, R.id.editText_password, "pass2024");
		type(register, R.id.editText_confirm_password, "pass2024");
		((CheckBox) register.findViewById(R.id.cbReService)).setChecked(true);
		click(register, R.id.registerButton);
		// The result screen echoes the new account and phone before any papers are sent.
		RegisterResultActivity result = follow(register, RegisterResultActivity.class);
		assertEquals("shop2024", text(result, R.id.register_result_account));
		assertEquals("13700137000", text(result, R.id.register_result_phone));
		// The result screen offers the gesture password next; skipped, the papers go at once.
		SetGestureLockActivity gesture = follow(result, SetGestureLockActivity.class);
		click(gesture, R.id.txt_setguestrue_drumpset);
		// Submit opens the papers form through an implicit intent; sendPapers fills it in and
		// sends it.
		click(result, R.id.registerSubmitButton);
		QualificationTest.sendPapers((ComposeBaseInfo) QualificationTest.startImplicit(result));
		// The server knows the new merchant.
		signIn("shop2024", "pass2024");
	}

	@Test
	public void registerChecksItsFieldsAndTheCode() {
		LoginActivity login = start();
		click(login, R.id.button_register);
		RegisterActivity register = follow(login, RegisterActivity.class);
		// With the phone field empty, sending a code is refused on the phone before any request is
		// made.
		click(register, R.id.button_send_verifycode);
		assertEquals("请输入手机号", toast());
		type(register, R.id.editText_account, "shop2025");
		type(register, R.id.editText_password, "pass2025");
		// The confirmation differs on purpose and the code is wrong, so each later tap can stop at
		// only one check.
		type(register, R.id.editText_confirm_password, "pass2026");
		type(register, R.id.editText_phone, "13700137001");
		type(register, R.id.editText_SMS_verifyCode, "000000");
		click(register, R.id.registerButton);
		// The agreement box is checked first: this toast appears even though the passwords also
		// differ.
		assertEquals("请先阅读并同意用户服务协议", toast());
		((CheckBox) register.findViewById(R.id.cbReService)).setChecked(true);
		click(register, R.id.registerButton);
		assertEquals("两次输入的密码不一致", toast());
		type(register, R.id.editText_confirm_password, "pass2025");
		click(register, R.id.registerButton);
		// Once the local checks pass, the server rejects the code; this comes as an alert rather
		// than a toast, and no screen opens.
		assertEquals("短信验证码错误或已失效", alert());
		assertNull(Host.next(register));
	}

	@Test
	public void resetAForgottenPassword() {
		LoginActivity login = start();
		click(login, R.id.button_forgetpwd);
		FindPasswordActivity reset = follow(login, FindPasswordActivity.class);
		click(reset, R.id.confirmButton);
		// An empty account name is refused before any code is sent.
		assertEquals("请输入用户名", toast());
		type(reset, R.id.accountnumber, "teahouse59");
		click(reset, R.id.button_send_verifycode);
		// The code goes to the phone on file.
		String code = smsCode("13900139001", "resetPwd");
		type(reset, R.id.newpassword, "newpass1");
		type(reset, R.id.surepassword, "newpass1");
		// Types a code that must differ from the real one: "000000", or "111111" if the real code
		// happens to be "000000".
		type(reset, R.id.editText_SMS_verifyCode, "000000".equals(code) ? "111111" : "000000");
		click(reset, R.id.confirmButton);
		assertEquals("短信验证码错误或已失效", alert());
		// The error alert is dismissed before the retry so that it is not the dialog left showing.
		Host.dialog().dismiss();
		type(reset, R.id.editText_SMS_verifyCode, code);
		click(reset, R.id.confirmButton);
		// Success both closes the reset screen and shows a toast, and after that the new password
		// signs in.
		waitFor("the reset screen to close", reset::isFinishing);
		assertEquals("密码重置成功", toast());
		signIn("teahouse59", "newpass1");
	}

	@Test
	public void changeTheLoginPassword() {
		SafeSetingActivity safety = menu("13900139002", "pass002", "安全设置", SafeSetingActivity.class);
		click(safety, R.id.ll_update_password);
		ModifyLoginPassword modify = follow(safety, ModifyLoginPassword.class);
		click(modify, R.id.getmassagecode);
		String code = smsCode("13900139002", "modifyPwd");
		// A wrong old password with a valid code is rejected by the server.
		type(modify, R.id.input_old_password, "wrong00");
		type(modify, R.id.input_new_password, "pass0022");
		type(modify, R.id.sure_new_password, "pass0022");
		type(modify, R.id.messagecode, code);
		click(modify, R.id.btn_confirm);
		assertEquals("原密码错误", alert());
		Host.dialog().dismiss();
		type(modify, R.id.input_old_password, "pass002");
		// The same SMS code is sent again after the rejected try and is still accepted.
		click(modify, R.id.btn_confirm);
		assertEquals("登录密码修改成功", alert());
		// Confirming the success alert returns the user to the login screen, where the new
		// password is then used.
		confirm();
		follow(modify, LoginActivity.class);
		signIn("13900139002", "pass0022");
	}

	@Test
	public void changeThePhone() {
		SafeSetingActivity safety = menu("13900139003", "pass003", "安全设置", SafeSetingActivity.class);
		click(safety, R.id.ll_update_phone);
		ModifyPhone check = follow(safety, ModifyPhone.class);
		// The old number is shown masked: its first three and last four digits, with **** between
		// them.
		assertEquals("139 **** 9003", text(check, R.id.original_mobile_number));
		click(check, R.id.getmassagecode);
		type(check, R.id.messagecode, smsCode("13900139003", "oldPhone"));
		type(check, R.id.surepassword, "pass003");
		click(check, R.id.btn_confirm);
		Newphone change = follow(check, Newphone.class);
		// Entering the current number is refused on the phone, before any code for the new number
		// is requested.
		type(change, R.id.original_mobile_number, "13900139003");
		type(change, R.id.messagecode, "123456");
		click(change, R.id.btn_confirm);
		assertEquals("新手机号不能与原手机号相同", toast());
		type(change, R.id.original_mobile_number, "13600136003");
		click(change, R.id.getmassagecode);
		type(change, R.id.messagecode, smsCode("13600136003", "newPhone"));
		click(change, R.id.btn_confirm);
		assertEquals("手机号修改成功", alert());
		// The stored phone already holds the new number once the server confirms, before the alert
		// is confirmed.
		assertEquals("13600136003", AccountManager.getPhone());
		confirm();
		waitFor("the new phone screen to close", change::isFinishing);
		// The server takes the new number as the login name too.
		signIn("13600136003", "pass003");
	}
}
