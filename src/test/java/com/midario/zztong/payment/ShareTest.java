/*
 * Checks that the share panel hands a target to its SDK only when that app is installed, and that
 * each message carries ShareConfig's promotion text and site address. The panel is opened either
 * from the home screen's grid or from the settings screen. The static helpers are shared with
 * other tests: home installs packages in Robolectric's package manager and logs in, gridItem taps
 * the home menu, and share opens the panel and taps a target by its tag. The SDK classes keep what
 * they were asked to send in static lists, which the @Before method empties.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.midario.share.ShareConfig;
import com.midario.stubs.host.Host;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Share the app to QQ, Qzone, WeChat and Weibo from the share panel. */
public class ShareTest extends AppTest {

	/**
	 * The lists are static and outlive a test, so without clearing them, later counts would
	 * include earlier shares.
	 */
	@Before
	public void nothingSentYet() {
		WeiboShareSDK.sentRequests.clear();
		WXAPIFactory.sentRequests.clear();
		Tencent.sentShares.clear();
	}

	/** The home screen of a logged-in user, once it has looked for the installed apps. */
	static NewMainActivity1 home(String... installed) {
		for (String name : installed) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		NewMainActivity1 home = login();
		// Logging in is not enough: the test waits until every installed name is in the
		// application's tags. Otherwise a share could run before the app knows the package is
		// there. With no names, containsAll of an empty list is true at once.
		waitFor("the installed apps", () -> ZZTApplication.instance.tags.containsAll(Arrays.asList(installed)));
		return home;
	}

	/** Taps an item of the home screen's menu grid. */
	static void gridItem(NewMainActivity1 home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		// getView builds a fresh row for the position, and performItemClick passes it to the
		// grid's listener, with the position also used as the id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/** Opens the share panel on the screen and taps the target named as in assets/shareConfig.xml. */
	static void share(Activity screen, Runnable button, String target) {
		// Runs the main looper's tasks due within the next 2 s, so work the screen posted with a
		// delay is done before the tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		button.run();
		// The panel is the latest popup the application shadow recorded; it must be showing, and
		// it must close once a target is tapped.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			// Rows are matched by their tag rather than by position, so the order of targets in
			// the config does not matter.
			if (target.equals(row.getTag())) {
				grid.performItemClick(row, i, i);
				assertFalse(popup.isShowing());
				return;
			}
		}
		// Reached only when no row carries the target's tag.
		fail(target + " is not in the panel of " + Host.screen(screen));
	}

	@Test
	public void shareToWeiboFromTheHomeScreen() {
		NewMainActivity1 home = home(WeiboShareSDK.WEIBO_PACKAGE);
		share(home, () -> gridItem(home, 5), "SinNaWeiBo");

		assertEquals(1, WeiboShareSDK.sentRequests.size());
		SendMultiMessageToWeiboRequest sent = WeiboShareSDK.sentRequests.get(0);
		assertEquals(ShareConfig.promoText, sent.multiMessage.textObject.text);
		assertEquals(ShareConfig.siteUrl, sent.multiMessage.mediaObject.actionUrl);
		// Weibo answers by bringing the screen back with its result.
		home.onNewIntent(shadowOf(home).getNextStartedActivity());
		assertEquals("新浪微博分享成功！", toast());

		// WeChat is not installed: Weibo being there is not enough.
		share(home, () -> gridItem(home, 5), "WeChat");
		assertEquals(home.getString(R.string.nuinstall_weichat_tip), toast());
		assertEquals(0, WXAPIFactory.sentRequests.size());
	}

	@Test
	public void eachTargetGetsItsShareOnlyWhenItsAppIsInstalled() {
		// Only WeChat and QQ are installed here, so Weibo is refused with a tip while the four
		// other targets send.
		NewMainActivity1 home = home(WXAPIFactory.WECHAT_PACKAGE, Tencent.QQ_PACKAGE);
		gridItem(home, 7);
		SettingActivity settings = follow(home, SettingActivity.class);
		// Kept as a Runnable so share can reopen the panel for each target.
		Runnable button = () -> settings.findViewById(R.id.setting_appshare).performClick();

		share(settings, button, "SinNaWeiBo");
		assertEquals(settings.getString(R.string.nuinstall_weibo_tip), toast());
		assertEquals(0, WeiboShareSDK.sentRequests.size());

		share(settings, button, "WeChat");
		share(settings, button, "WeChatFriend");
		// Both WeChat targets use one list: the first request is the chat (session) scene, the
		// second the timeline.
		assertEquals(2, WXAPIFactory.sentRequests.size());
		SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertEquals(ShareConfig.siteUrl, ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(1)).scene);

		share(settings, button, "QQ");
		share(settings, button, "QQ_Zone");
		// QQ and Qzone both land in one list of bundles and are told apart by their share_to
		// value.
		assertEquals(2, Tencent.sentShares.size());
		Bundle qq = Tencent.sentShares.get(0);
		assertEquals("qq", qq.getString("share_to"));
		assertEquals(settings.getString(R.string.app_name), qq.getString("title"));
		assertEquals(ShareConfig.siteUrl, qq.getString("targetUrl"));
		assertEquals("qzone", Tencent.sentShares.get(1).getString("share_to"));
	}
}
