/*
 * Walks a logged-in user through the settings screen: the help page, the about screen with its
 * version check and release notes, the log mail sent on a long press, and logging out. The second
 * test starts on a fresh login screen and checks the prompt shown on the first Back press.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.ui.LoginTextItemView;

import org.junit.Test;

/** Settings, help, about with its version check, the log export, log out, double Back. */
public class SettingTest extends AccountSteps {

	@Test
	public void settingsHelpAboutAndLogOut() {
		SettingActivity setting = menu(ACCOUNT, PASSWORD, "帮助设置", SettingActivity.class);
		click(setting, R.id.setting_help);
		ShowHtml help = follow(setting, ShowHtml.class);
		assertEquals("帮助中心", help.getIntent().getStringExtra("ShowHtml_Title_Key"));
		WebView page = (WebView) help.findViewById(R.id.userServiceWebView);
		// Only the path is checked, so the host and port of the loaded address can vary.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/page/help.html"));

		click(setting, R.id.setting_version_upgrade);
		HpAboutActivity about = follow(setting, HpAboutActivity.class);
		// The tip is filled in only after the version check answers, so the test polls for it
		// instead of reading it at once.
		waitFor("the version check", () -> "当前已是最新版本".equals(text(about, R.id.tv_version_update_tip)));
		click(about, R.id.ll_Version_instruction);
		assertTrue(Host.screen(follow(about, VersionInstruction.class)).contains("版本 1.0"));

		// A long press on "about" mails the log.
		setting.findViewById(R.id.setting_version_upgrade).performLongClick();
		// The log travels as the stream extra of a send intent; the test checks only that it is
		// there, not the file's content.
		Intent mail = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

		click(setting, R.id.bt_setting_exit);
		LoginActivity login = follow(setting, LoginActivity.class);
		// Logging out clears the current account while the login screen's account field still
		// holds the number.
		assertNull(AccountManager.getAccount());
		// The account stays remembered for the next login.
		assertEquals(ACCOUNT, ((LoginTextItemView) login.findViewById(R.id.textview_account)).getText().toString());
	}

	@Test
	public void backOnTheLoginScreenAsksForASecondPress() {
		LoginActivity login = start();
		// onKeyDown is called directly with a Back down event, so no key dispatch through the
		// window is needed.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		// A second press within 3 s would end the process: let the window pass.
		long end = System.currentTimeMillis() + 3200;
		// 3200 ms is the 3 s exit window plus a 200 ms margin.
		waitFor("the exit window to close", () -> System.currentTimeMillis() > end);
	}
}
