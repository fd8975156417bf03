package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.midario.framework.AppConfig;
import com.midario.stubs.host.Host;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The launcher shows the splash, the guide on a first run, the version check, then login. */
public class StartTest extends AppTest {

	private final String installed = AppConfig.version;

	@After
	public void reinstall() {
		AppConfig.version = installed;
	}

	@Test
	public void firstRunGoesThroughTheGuideToLogin() {
		Activity welcome = Host.launch();
		assertTrue(welcome instanceof Welcome);
		GuildActivity guide = follow(welcome, GuildActivity.class);
		// The user pages to the end of the guide and taps its button there.
		AdapterView<?> pages = (AdapterView<?>) guide.findViewById(R.id.gallery);
		pages.setSelection(pages.getCount() - 1);
		settle();
		View button = pages.getSelectedView().findViewById(R.id.tvText);
		assertTrue(button.isShown());
		button.performClick();
		Activity again = follow(guide, Welcome.class);
		follow(again, LoginActivity.class);
		// Seen once, the guide shows no more.
		follow(Host.launch(), LoginActivity.class);
	}

	/** An app older than the latest version (the server offers 1.0, and needs at least 0.9). */
	static Activity launch(String version) {
		RuntimeEnvironment.getApplication().getSharedPreferences("jcount", 0).edit().putInt("ISFIRST", 1).commit();
		AppConfig.version = version;
		return Host.launch();
	}

	static AlertDialog updateDialog() {
		waitFor("the update dialog", () -> Host.dialog() instanceof AlertDialog && Host.dialog().findViewById(android.R.id.progress) == null);
		AlertDialog dialog = (AlertDialog) Host.dialog();
		assertEquals("修复已知问题\n提升刷卡稳定性", String.valueOf(shadowOf(dialog).getMessage()));
		return dialog;
	}

	@Test
	public void anOptionalUpdateCanWaitOrBeIgnored() {
		Activity welcome = launch("0.95");
		AlertDialog dialog = updateDialog();
		assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		follow(welcome, LoginActivity.class);
		// Ignored: the next start offers this version no more.
		welcome = launch("0.95");
		follow(welcome, LoginActivity.class);
		assertNull(Host.dialog());
	}

	@Test
	public void aForcedUpdateOnlyDownloads() throws Exception {
		Activity welcome = launch("0.5");
		AlertDialog dialog = updateDialog();
		// No way past it but the download.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown() || dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DownloadApkActivity download = follow(welcome, DownloadApkActivity.class);
		// The update page's link to the package downloads it and hands it to the installer.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebView web = (WebView) download.findViewById(R.id.download_webview);
		URL page = new URL(shadowOf(web).getLastLoadedUrl());
		Matcher link = Pattern.compile("href=\"([^\"]+\\.apk)\"").matcher(new String(page.openStream().readAllBytes(), StandardCharsets.UTF_8));
		assertTrue(link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(page, link.group(1)).toString());
		waitFor("the installer", () -> shadowOf(download).peekNextStartedActivity() != null);
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
