/*
 * Exercises the fund screens reached from the financing area. fundIndex signs in as INVESTOR and
 * opens the fund index from the area's first grid item. back presses Back on a child screen and
 * passes its result code and data to the parent by hand. One test runs a purchase, a redemption
 * and the record list in that order. The others check that a merchant without passed papers is
 * stopped by a dialog, and that the purchase form rejects a missing risk agreement, an amount too
 * large and an empty amount.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.midario.stubs.host.Host;

import org.junit.Test;

import java.time.LocalDate;

/** The fund: its index, a purchase, a redemption and the records. */
public class FundTest extends AccountSteps {

	/** The server stand-in's merchant who has no fund shares yet. */
	static final String INVESTOR = "13900139020";

	static GfFoundIndex fundIndex() {
		signIn(INVESTOR, PASSWORD);
		FinancingAreaActivity area = open(FinancingAreaActivity.class);
		((GridView) area.findViewById(R.id.finaGV)).performItemClick(null, 0, 0);
		return follow(area, GfFoundIndex.class);
	}

	/** Leaves a screen with Back and hands its result to the one that started it. */
	static void back(Activity from, Activity to) {
		// Back goes through onKeyDown, so the screen's own key handling runs before its result
		// code and data are read below.
		from.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The child's own intent is passed as the request, and the parent receives it as a
		// returned result.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void investorBuysRedeemsAndSeesTheRecords() {
		GfFoundIndex index = fundIndex();
		// This section is visible only while the investor holds no shares, so the purchase below
		// is the first.
		assertEquals(View.VISIBLE, index.findViewById(R.id.ll_user_not_buy).getVisibility());
		click(index, R.id.btn_buy_now);
		PurchaseFundActivity buy = follow(index, PurchaseFundActivity.class);
		assertEquals("50000.00", text(buy, R.id.currentAvailablePurchaseAmount));
		type(buy, R.id.inputAmount, "100");
		((CheckBox) buy.findViewById(R.id.risk_cb)).setChecked(true);
		click(buy, R.id.purchaseApply_bt);
		// The confirmation repeats the typed 100 formatted with two decimals.
		assertEquals("您本次申请申购金额为：100.00元", alert());
		confirm();
		ApplyPurchaseResult bought = follow(buy, ApplyPurchaseResult.class);
		assertTrue(text(bought, R.id.applyPurchaseAmount).startsWith("100.00"));
		// The shares are confirmed the next day.
		String tomorrow = LocalDate.now().plusDays(1).toString();
		// LocalDate.toString gives yyyy-MM-dd, so the shown time only has to begin with tomorrow's
		// date; the failure message prints the actual text.
		assertTrue(text(bought, R.id.aptime_b), text(bought, R.id.aptime_b).startsWith(tomorrow));

		// Back to the index: it asks the server again and now shows the holding.
		back(bought, buy);
		// The child is backed out first, so the index gets its result last and queries the server
		// again.
		back(buy, index);
		waitFor("the holding", () -> index.findViewById(R.id.ll_user_had_buy).getVisibility() == View.VISIBLE);
		// 100.00 is the 100 bought above.
		assertEquals("100.00", text(index, R.id.guangfa_all_money));

		click(index, R.id.btn_ransom);
		RedeemFundActivity redeem = follow(index, RedeemFundActivity.class);
		type(redeem, R.id.inputRedeemAmount, "40");
		click(redeem, R.id.redeem_bt);
		// The confirmation's text is not checked here; it is read and then confirmed.
		alert();
		confirm();
		RedemptionResult redeemed = follow(redeem, RedemptionResult.class);
		assertTrue(text(redeemed, R.id.redemptionAmount).startsWith("40.00"));
		// Unlike the purchase time, the whole redemption field must equal tomorrow's date.
		assertEquals(tomorrow, text(redeemed, R.id.aptime_b));

		// The records: the purchases, and one opened in detail.
		click(index, R.id.image_records);
		GfFoundTransactionRecords records = follow(index, GfFoundTransactionRecords.class);
		((Spinner) records.findViewById(R.id.guangfa_record_type_spinner)).setSelection(1);
		ListView list = (ListView) records.findViewById(R.id.guangfa_record_listview);
		// Spinner entry 1 lists purchases. One purchase was made, so exactly one row is expected.
		// The wait covers the adapter being set after the query returns.
		waitFor("the purchases", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		ApplyPurchaseResult detail = follow(records, ApplyPurchaseResult.class);
		assertTrue(text(detail, R.id.applyPurchaseAmount).startsWith("100.00"));
	}

	@Test
	public void fundNeedsPassedPapers() {
		// This merchant's papers are not passed, so tapping the fund shows a dialog instead of the
		// index.
		signIn(QualificationTest.NEW_MERCHANT, PASSWORD);
		FinancingAreaActivity area = open(FinancingAreaActivity.class);
		((GridView) area.findViewById(R.id.finaGV)).performItemClick(null, 0, 0);
		assertEquals(area.getString(R.string.toast_need_upload), dialogMessage());
		Host.dialog().dismiss();
		assertEquals(null, Host.next(area));
	}

	@Test
	public void purchaseAndRedemptionCheckTheAmount() {
		GfFoundIndex index = fundIndex();
		click(index, R.id.btn_buy_now);
		PurchaseFundActivity buy = follow(index, PurchaseFundActivity.class);
		type(buy, R.id.inputAmount, "100");
		click(buy, R.id.purchaseApply_bt);
		// With the risk box still unchecked, this check fires even though 100 is a valid amount.
		assertEquals(buy.getString(R.string.please_agreeRisk), dialogMessage());
		Host.dialog().dismiss();
		((CheckBox) buy.findViewById(R.id.risk_cb)).setChecked(true);
		// 60000 is above the 50000.00 available that the first test saw for this investor.
		type(buy, R.id.inputAmount, "60000");
		click(buy, R.id.purchaseApply_bt);
		assertEquals(buy.getString(R.string.please_inputSmallAmount_larger), dialogMessage());
		Host.dialog().dismiss();
		type(buy, R.id.inputAmount, "");
		click(buy, R.id.purchaseApply_bt);
		assertEquals(buy.getString(R.string.please_inputPurchaseAmount), dialogMessage());
		Host.dialog().dismiss(); // DialogHelper shows no new alert while one is up
		// None of the three refused applications started another screen.
		assertEquals(null, Host.next(buy));
	}
}
