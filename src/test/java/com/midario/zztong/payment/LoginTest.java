/*
 * Drives LoginActivity through the AccountSteps helpers. A good login reaches the home screen, and
 * a new login screen comes back with the remembered account and password filled in. Bad input gets
 * the screen's own toasts, or the server's alert and a cleared password. The reset, register and
 * login buttons still open their screens after "VerifyVersionOK" is set to false.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.midario.framework.AppConfig;
import com.midario.stubs.host.Host;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.ui.LoginTextItemView;

import org.junit.Test;

/** Log in with account and password, then the home screen; the account is remembered. */
public class LoginTest extends AccountSteps {

	/**
	 * Reads the text of a LoginTextItemView; used to check fields that are prefilled or cleared.
	 */
	static String field(LoginActivity login, int id) {
		return ((LoginTextItemView) login.findViewById(id)).getText().toString();
	}

	@Test
	public void loginReachesTheHomeScreenAndIsRemembered() {
		login();
		assertEquals(ACCOUNT, AccountManager.getAccount());
		assertEquals("张三便利店", AccountManager.getGuestView());
		// A new login screen shows the account and password that were remembered from the login
		// above.
		LoginActivity again = start();
		assertEquals(ACCOUNT, field(again, R.id.textview_account));
		assertEquals(PASSWORD, field(again, R.id.textview_pwd));
	}

	@Test
	public void wrongInputGetsTheCodesOwnMessages() {
		LoginActivity login = start();
		type(login, R.id.textview_account, "");
		click(login, R.id.button_login);
		assertEquals("请输入用户名", toast());
		type(login, R.id.textview_account, ACCOUNT);
		type(login, R.id.textview_pwd, "12");
		click(login, R.id.button_login);
		assertEquals("密码须为6-20位字母或数字", toast());
		// The server refuses a wrong password; its message shows and the password is cleared.
		type(login, R.id.textview_pwd, "wrong99");
		click(login, R.id.button_login);
		assertEquals("账户或密码错误", alert());
		confirm();
		// Confirming the server's alert leaves the password field empty, and the refused login
		// opens no screen.
		assertEquals("", field(login, R.id.textview_pwd));
		assertNull(Host.next(login));
	}

	@Test
	public void theVersionGateOpensForResetRegisterAndLogin() {
		LoginActivity login = start();
		// The flag is reset to false before each button, so every click meets the gate closed,
		// whatever the previous click left in it.
		AppConfig.getInstance().putValue("VerifyVersionOK", false);
		click(login, R.id.button_forgetpwd);
		opens(login, FindPasswordActivity.class);
		AppConfig.getInstance().putValue("VerifyVersionOK", false);
		click(login, R.id.button_register);
		opens(login, RegisterActivity.class);
		AppConfig.getInstance().putValue("VerifyVersionOK", false);
		type(login, R.id.textview_account, ACCOUNT);
		type(login, R.id.textview_pwd, PASSWORD);
		click(login, R.id.button_login);
		opens(login, NewMainActivity1.class);
	}
}
