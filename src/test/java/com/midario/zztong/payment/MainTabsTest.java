package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;

import com.midario.framework.util.AmountFormatter;
import com.midario.stubs.host.Host;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.ui.AdGallery;

import org.junit.Test;

/** The tabbed main screen MainActivity, its fragments' grids, banners, limits and merchant state. */
public class MainTabsTest extends AppTest {

	/** Logs in, then opens the tabbed screen, the target of the menu key "collectmoney" (MenuConfig). */
	static MainActivity openTabs(String account, String password) {
		login(account, password);
		settle();
		MainActivity main = (MainActivity) Host.start(intent(MainActivity.class));
		settle();
		return main;
	}

	static void tab(MainActivity main, int id) {
		((RadioButton) main.findViewById(id)).setChecked(true);
		settle();
	}

	static void tap(MainActivity main, int gridId, int position) {
		GridView grid = (GridView) main.findViewById(gridId);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void tabsShowTheirGridsBannersAndTheMerchantsLimits() {
		MainActivity main = openTabs(ACCOUNT, PASSWORD);
		assertTrue(Host.screen(main), Host.screen(main).contains("刷卡收钱 话费充值 游戏充值 Q币充值"));
		HomeTest.find(main.findViewById(R.id.banner_news_container), AdGallery.class).performItemClick(null, 1, 1);
		assertTrue(follow(main, ShowHtml.class).getIntent().getStringExtra("ShowHtml_Html_Path_Key").endsWith("page/fund_intro.html"));
		// The home grid's collect key switches to the collect tab.
		tap(main, R.id.homeGridView, 0);
		settle();
		assertTrue(Host.screen(main), Host.screen(main).contains("收款金额（元）"));
		tab(main, R.id.tab_main_service);
		assertTrue(Host.screen(main), Host.screen(main).contains("微服务 话费充值 游戏充值 Q币充值"));
		// The merchant's tab: his account, shop, today's takings, and his limits from the server.
		tab(main, R.id.tab_main_my);
		assertEquals(ACCOUNT, text(main, R.id.textview_account));
		assertEquals("张三便利店", text(main, R.id.textview_shopName));
		tap(main, R.id.myGridView, 3);
		TransferCashLimitManagement limits = follow(main, TransferCashLimitManagement.class);
		assertEquals(AmountFormatter.formatAmount(10000.0), limits.getIntent().getStringExtra("dayLimit"));
		assertEquals(AmountFormatter.formatAmount(50000.0), limits.getIntent().getStringExtra("dayTotalLimit"));
		assertEquals(main.getString(R.string.Unlimited), limits.getIntent().getStringExtra("icDebitCardLimit"));
	}

	@Test
	public void merchantStateComesFromTheServerAndGatesTheLimits() {
		// Papers in review: the tab asks the server, which has passed them.
		MainActivity main = openTabs("13900139090", "demo123");
		tab(main, R.id.tab_main_my);
		waitFor("the merchant state", () -> AccountManager.getStatus() == UploadStatus.SUCCESS);
		assertEquals("", AccountManager.getToken());
		// Papers not sent: the limits key answers with the code's own message.
		main = openTabs("13900139000", "demo123");
		tab(main, R.id.tab_main_my);
		tap(main, R.id.myGridView, 3);
		assertEquals(main.getString(R.string.toast_need_upload), dialogMessage());
	}
}
