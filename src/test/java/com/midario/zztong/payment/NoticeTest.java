package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.midario.framework.AppConfig;
import com.midario.framework.NetConnector;
import com.midario.stubs.host.Host;
import com.midario.zztong.hp.database.NoticeDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The notices, from the home screen's cell and from the polling service's notification. */
public class NoticeTest extends AppTest {

	@Before
	public void freshStore() {
		// NoticeActivity's store is a process singleton; each test is a fresh install.
		ReflectionHelpers.setStaticField(NoticeDataHelper.class, "instance", null);
	}

	static NoticeActivity openNotices(NewMainActivity1 home) {
		settle();
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		NoticeActivity notices = follow(home, NoticeActivity.class);
		settle();
		return notices;
	}

	static boolean clickText(android.view.View v, String label) {
		if (v instanceof android.widget.TextView && label.equals(((android.widget.TextView) v).getText().toString())) {
			return v.performClick();
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			if (clickText(((android.view.ViewGroup) v).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void noticesAreListedOpenedAndDeletedPerAccount() {
		NoticeActivity notices = openNotices(login());
		ListView list = (ListView) notices.findViewById(R.id.notice_listview);
		assertEquals(2, list.getAdapter().getCount());
		// The newest first; a tap opens it and marks it read.
		list.performItemClick(list.getChildAt(0), 0, 0);
		NoticeDetailsActivity details = follow(notices, NoticeDetailsActivity.class);
		assertTrue(text(details, R.id.notice_detail_title).endsWith("费率调整通知"));
		assertTrue(new NoticeDataHelper(details).getNotices().get(0).isRead());
		// A long press asks, and the answer removes the row without leaving an empty one.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		assertEquals("是否删除该通知", dialogMessage());
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, list.getChildCount());
		assertEquals("费率调整通知", text(notices, R.id.notice_item_title));
		// The title bar's refresh asks the server again and keeps the deletion.
		clickText(notices.getWindow().getDecorView(), "刷新");
		settle();
		assertEquals(1, list.getAdapter().getCount());
		notices.finish();
		// Another merchant on this phone sees his own notices, not the first one's deletion.
		assertEquals(2, ((ListView) openNotices(login("13900139090", "demo123")).findViewById(R.id.notice_listview)).getAdapter().getCount());
	}

	@Test
	public void serviceNotifiesUnseenNoticesAndTheNotificationOpensOne() {
		NewMainActivity1 home = login();
		settle();
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		// The service the home screen started polls again five minutes on; the phone has not seen the server's notices.
		new NoticeDataHelper(home).setLocalUpdateTime("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		waitFor("the notice notification", () -> shadowOf(nm).getNotification(100) != null);
		Notification n = shadowOf(nm).getNotification(100);
		assertEquals("费率调整通知", shadowOf(n).getContentTitle().toString());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		NoticeDetailsActivity details = (NoticeDetailsActivity) Host.start(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(text(details, R.id.notice_detail_title).endsWith("费率调整通知"));
		assertTrue(new NoticeDataHelper(details).getNotices().get(0).isRead());
	}

	static void refreshAndSee(NoticeActivity notices, String message) {
		clickText(notices.getWindow().getDecorView(), "刷新");
		waitFor(message, () -> Host.dialog() != null && message.equals(dialogMessage()));
		Host.dialog().dismiss();
	}

	@Test
	public void aFailedRefreshSaysSoAndKeepsTheList() {
		NoticeActivity notices = openNotices(login());
		ListView list = (ListView) notices.findViewById(R.id.notice_listview);
		String server = AppConfig.baseUrl;
		AppConfig.baseUrl = server.replace(":" + System.getProperty("server.port") + "/", ":1/");
		try {
			refreshAndSee(notices, notices.getString(R.string.system_time_out_error));
		} finally {
			AppConfig.baseUrl = server;
		}
		assertEquals(2, list.getAdapter().getCount());
		// A session the server has dropped: its error reply is shown, the list stays.
		ReflectionHelpers.setStaticField(NetConnector.class, "sessionId", "gone");
		settle();
		refreshAndSee(notices, "会话已失效，请重试");
		assertEquals(2, list.getAdapter().getCount());
	}
}
