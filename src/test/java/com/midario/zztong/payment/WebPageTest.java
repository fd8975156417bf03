/*
 * Opens ShowHtml directly with a title and an address, or through the login, register and settings
 * screens. Each test checks which page its web view loads and that the server really serves it. It
 * also checks how the activity reacts to Back, to its progress callback, and to links, dial links
 * and downloads passed to its web-view clients. fetch, str and open are shared helpers: fetch
 * reads a page over HTTP, str reads an app string, and open starts ShowHtml with its title and
 * path extras.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.config.ZZTConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Web pages in ShowHtml, served by the server stand-in, and its web-view clients. */
public class WebPageTest extends AppTest {

	/** What the web view would get for the page it was told to load. */
	static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The URL is the assertion message, so a failing status names the page; a non-200 answer
		// fails before any body is read.
		assertEquals(url, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			// Decoded as UTF-8 so the Chinese text the tests look for comes through intact;
			// try-with-resources closes the stream.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static ShowHtml open(String title, String url) {
		return (ShowHtml) Host.start(intent(ShowHtml.class).putExtra("ShowHtml_Title_Key", title)
				.putExtra("ShowHtml_Html_Path_Key", url));
	}

	@Test
	public void registerAgreementPageOpensFromTheLoginScreen() throws Exception {
		LoginActivity login = start();
		click(login, R.id.button_register);
		RegisterActivity register = follow(login, RegisterActivity.class);
		click(register, R.id.userRegisterServiceButton);
		ShowHtml html = follow(register, ShowHtml.class);

		assertTrue(Host.screen(html), Host.screen(html).contains(html.getString(R.string.zzt_user_register)));
		ShadowWebView web = shadowOf(html.webView);
		// The agreement loads ZZTConfig.apiUrl, and the fetch below confirms that the agreement
		// text is served there.
		assertEquals(ZZTConfig.apiUrl, web.getLastLoadedUrl());
		assertTrue(fetch(web.getLastLoadedUrl()).contains("注册协议"));
		// Calling the chrome client with 100 stands for a finished load; the progress bar must
		// then be gone.
		web.getWebChromeClient().onProgressChanged(html.webView, 100);
		assertEquals(View.GONE, html.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void rechargePageHasNoTitleBarAndGoesBackHome() throws Exception {
		ShowHtml html = open(str(R.string.phone_charge), ZZTConfig.noticeUrl);
		assertEquals(View.GONE, html.titleBar.getVisibility());
		assertTrue(fetch(ZZTConfig.noticeUrl).contains("话费充值"));
		html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on this page starts the home screen instead of finishing, which is checked by the
		// class name of the started intent.
		assertEquals(NewMainActivity1.class.getName(), shadowOf(html).getNextStartedActivity().getComponent().getClassName());
		click(html, R.id.btn_goToFunction);
		assertTrue(html.isFinishing());

		// A titled page keeps its title bar and finishes on Back.
		ShowHtml help = open(str(R.string.Help_center), ZZTConfig.apiVersion);
		// With the help title, the go-to-function button is hidden and Back simply finishes.
		assertEquals(View.GONE, help.findViewById(R.id.btn_goToFunction).getVisibility());
		assertEquals(ZZTConfig.apiVersion, shadowOf(help.webView).getLastLoadedUrl());
		help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpPageLinksDialsAndDownloadsGoWhereTheirSchemeSays() throws Exception {
		NewMainActivity1 home = login();
		// Position 7 of the home grid opens settings, as in ShareTest.
		ShareTest.gridItem(home, 7);
		SettingActivity settings = follow(home, SettingActivity.class);
		click(settings, R.id.setting_help);
		ShowHtml html = follow(settings, ShowHtml.class);
		assertEquals(ZZTConfig.apiVersion, shadowOf(html.webView).getLastLoadedUrl());
		WebView view = html.webView;
		ShadowWebView web = shadowOf(view);

		// A plain link loads in the same view; the app's own schemes load nothing.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, ZZTConfig.apiToken));
		assertEquals(ZZTConfig.apiToken, web.getLastLoadedUrl());
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "vpos://exit"));
		assertEquals(ZZTConfig.apiToken, web.getLastLoadedUrl());
		assertNull(shadowOf(html).getNextStartedActivity());

		web.getWebViewClient().shouldOverrideUrlLoading(view, "tel://95500");
		Intent dial = shadowOf(html).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95500", dial.getDataString());

		// The local server's port comes from the server.port property; the download listener
		// starts a view intent for the apk address and finishes the page.
		String apk = "http://127.0.0.1:" + System.getProperty("server.port") + "/hpaySft/page/app.apk";
		web.getDownloadListener().onDownloadStart(apk, "", "attachment", "application/vnd.android.package-archive", 10);
		Intent download = shadowOf(html).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(apk, download.getDataString());
		assertTrue(html.isFinishing());
	}
}
