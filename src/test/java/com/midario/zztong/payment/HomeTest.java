package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midario.stubs.host.Host;
import com.midario.stubs.server.StubServer;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.ui.AdGallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The home screen NewMainActivity1 and the merchant report it sends as it opens. */
public class HomeTest extends AppTest {

	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void homeScreenShowsGridBannersNoticeDotShareAndReportsTheMerchant() {
		NewMainActivity1 home = login();
		settle();
		// The report reached the server as the screen opened.
		String report = StubServer.terminal(ACCOUNT);
		assertTrue(report, report.startsWith("Android ") && !report.contains("null") && !report.endsWith(" "));
		// The grid: eight functions; an approved merchant gets the bills key first.
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		assertEquals(8, grid.getChildCount());
		assertEquals("收款流水", ((TextView) grid.getChildAt(0).findViewById(R.id.home_item_txt)).getText().toString());
		// The server's notices are unread: the dot on the notices cell.
		assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.main_round).getVisibility());
		// The banner drawer holds the server's two banners; a tap opens the banner's page.
		assertEquals(View.VISIBLE, home.findViewById(R.id.drawer).getVisibility());
		AdGallery gallery = find(home.findViewById(R.id.banner_news_container), AdGallery.class);
		gallery.performItemClick(null, 3, 3);
		ShowHtml page = follow(home, ShowHtml.class);
		assertTrue(page.getIntent().getStringExtra("ShowHtml_Html_Path_Key").endsWith("page/fund_intro.html"));
		// The share cell opens the panel with the targets of assets/shareConfig.xml.
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(panel.isShowing());
		GridView targets = find(panel.getContentView(), GridView.class);
		assertEquals(5, targets.getAdapter().getCount());
	}

	@Test
	public void aResumedHomeScreenKeepsOneBannerAndLeavesVolumeKeysToTheSystem() {
		NewMainActivity1 home = login();
		settle();
		ViewGroup banners = (ViewGroup) home.findViewById(R.id.banner_news_container);
		int shown = banners.getChildCount();
		// The screen goes off and on: each resume asks for the banners again.
		Instrumentation system = ReflectionHelpers.getField(home, "mInstrumentation");
		for (int i = 0; i < 2; i++) {
			system.callActivityOnPause(home);
			system.callActivityOnResume(home);
			settle();
		}
		assertEquals(shown, banners.getChildCount());
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void menuBranchesAnswerWithTheCodesTipOrTheLogin() {
		NewMainActivity1 home = login();
		settle();
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		// The balance key is not built yet: the code's own tip.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		assertEquals(home.getString(R.string.txt_function_construction), dialogMessage());
		// Without an account there is no drawer, and the collect button asks for the login.
		AccountManager.clear();
		NewMainActivity1 out = (NewMainActivity1) Host.start(intent(NewMainActivity1.class));
		assertEquals(View.GONE, out.findViewById(R.id.drawer).getVisibility());
		click(out, R.id.nfclogo);
		assertEquals(1, follow(out, LoginActivity.class).getIntent().getIntExtra("flag", 0));
	}
}
