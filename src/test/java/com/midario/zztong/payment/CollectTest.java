package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.midario.stubs.host.ContactlessCard;
import com.midario.stubs.host.Host;
import com.midario.stubs.host.ShadowCardIsoDep;

import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

/** Collect a payment, a balance enquiry and a trial card read, with the stand-in card. */
public class CollectTest extends AppTest {

	static final int[] DIGITS = { R.id.btnNum0, R.id.btnNum1, R.id.btnNum2, R.id.btnNum3, R.id.btnNum4,
			R.id.btnNum5, R.id.btnNum6, R.id.btnNum7, R.id.btnNum8, R.id.btnNum9 };

	/** The stand-in card with some of its data changed (key, value, ...). */
	static ContactlessCard card(String... changes) throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(System.getProperty("card.properties", "stubs/host/card.properties"))) {
			p.load(in);
		}
		for (int i = 0; i < changes.length; i += 2) {
			p.setProperty(changes[i], changes[i + 1]);
		}
		return new ContactlessCard(p);
	}

	/** A card of the same bank that no other test uses. */
	static ContactlessCard ownCard(String pan) throws Exception {
		return card("pan", pan, "track2", pan + "D30122201234567890");
	}

	/** Holds the card to the phone once the screen waits for it. */
	static void tap(ContactlessCard card) {
		settle();
		ShadowCardIsoDep.tap(card);
	}

	static void tapCard() {
		tap(ContactlessCard.load());
	}

	/** Types the PIN on the shuffled pad of the PIN screen and confirms it. */
	static void enterPin(Activity vpos, String pin) {
		waitFor("the PIN pad", () -> vpos.findViewById(R.id.pwdView) != null);
		for (char c : pin.toCharArray()) {
			for (int id : DIGITS) {
				TextView key = (TextView) vpos.findViewById(id);
				if (key.getText().toString().equals(String.valueOf(c))) {
					key.performClick();
				}
			}
		}
		click(vpos, R.id.btnOk);
	}

	/** Types an amount on the collect screen's pad and confirms it. */
	static void enterAmount(ReceivablesActivity receive, int... keys) {
		for (int key : keys) {
			click(receive, key);
		}
		click(receive, R.id.rf_hpKbOk);
	}

	/** Collect screen → rate → card → PIN: the screen the payment ends on. */
	static Activity pay(NewMainActivity1 home, ContactlessCard card, boolean autoPurchase, int... keys) {
		VPOS vpos = toPin(home, card, autoPurchase, keys);
		return follow(vpos, Activity.class);
	}

	/** Collect screen → rate → card → PIN, on the card screen, for a merchant whose photo switch is off (no card photo asked). */
	static VPOS toPin(NewMainActivity1 home, ContactlessCard card, boolean autoPurchase, int... keys) {
		click(home, R.id.nfclogo);
		ReceivablesActivity receive = follow(home, ReceivablesActivity.class);
		settle();
		if (autoPurchase) {
			click(receive, R.id.checkbox_agree_buy_guangfa);
		}
		enterAmount(receive, keys);
		Muiltate rates = follow(receive, Muiltate.class);
		click(rates, R.id.btn_confirmRate);
		VPOS vpos = follow(rates, VPOS.class);
		assertEquals(null, Host.dialog());
		tap(card);
		enterPin(vpos, "123456");
		return vpos;
	}

	/** The balance a card shows in the balance enquiry (VPOS action 10, the intent NewMainActivity's query card builds). */
	static String balance(ContactlessCard card) {
		VPOS vpos = (VPOS) Host.start(intent(VPOS.class).putExtra("action", (byte) 10));
		tap(card);
		waitFor("the PIN pad", () -> vpos.findViewById(R.id.pwdView) != null);
		assertEquals("¥ 0.00", text(vpos, R.id.amount));
		enterPin(vpos, "123456");
		BalanceEnquiry shown = follow(vpos, BalanceEnquiry.class);
		assertEquals("中国工商银行", text(shown, R.id.bank_name));
		return text(shown, R.id.balanceTextView);
	}

	/** What a finished screen hands back to the one that opened it for a result. */
	static void returnTo(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void dialogClick(int id) {
		waitFor("a dialog", () -> Host.dialog() != null);
		Host.dialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	@Test
	public void collectAPaymentSignItAndTheBalanceShowsIt() throws Exception {
		ShadowCardIsoDep.switchNfcOn();
		NewMainActivity1 home = login();
		ContactlessCard card = ownCard("6222021111222233334");
		// 1200 yuan with the fund auto-purchase agreed (its minimum is 1000 yuan)
		Activity done = pay(home, card, true, R.id.rf_hpKbNum1, R.id.rf_hpKbNum2, R.id.rf_hpKbDouble0);
		assertTrue(Host.screen(done), done instanceof TransferSuccessed);
		assertEquals("1,200.00".replace(",", ""), text(done, R.id.amount_no).replace(",", ""));
		assertTrue(text(done, R.id.transfer_card_no).endsWith("交易成功"));

		click(done, R.id.signature_container);
		SignatureActivity sign = follow(done, SignatureActivity.class);
		View pad = sign.findViewById(R.id.hpSigView);
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 90, 20, 0));
		click(sign, R.id.btn_save);
		returnTo(done, sign);
		// uploadSign.do accepted: the next button shows; then the fund's first purchase (100 yuan)
		waitFor("the next button", () -> done.findViewById(R.id.nextButton).getVisibility() == View.VISIBLE);
		waitFor("the purchase result", () -> Host.screen(done).contains("自动申购成功"));
		assertTrue(Host.screen(done), Host.screen(done).contains("金额:100.00元"));
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Done: back home, where the day's bills hold the payment less the default rate's fee (0.60%)
		click(done, R.id.nextButton);
		NewMainActivity1 back = follow(done, NewMainActivity1.class);
		GridView grid = (GridView) back.findViewById(R.id.gridViewOperation);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		QueryBills bills = follow(back, QueryBills.class);
		click(bills, R.id.queryButton);
		waitFor("the bills", () -> bills.bills != null && !bills.bills.isEmpty());
		assertTrue(Host.screen(bills), Host.screen(bills).replace(",", "").contains("1192.80"));

		// The server took the 1200 yuan off the card (5000 before)
		assertEquals("3,800.00".replace(",", ""), balance(card).replace(",", ""));
	}

	@Test
	public void amountRulesAndARefusedPayment() throws Exception {
		ShadowCardIsoDep.switchNfcOn();
		NewMainActivity1 home = login();
		click(home, R.id.nfclogo);
		ReceivablesActivity receive = follow(home, ReceivablesActivity.class);
		settle();
		enterAmount(receive);
		assertEquals(receive.getString(R.string.input_money_lower), toast());
		// below the lowest amount the server gives (1 yuan)
		enterAmount(receive, R.id.rf_hpKbDot, R.id.rf_hpKbNum5);
		assertEquals(receive.getString(R.string.min_transfer_alert, 1.0), toast());

		// 6000 yuan from a card that holds 5000: the server refuses and says why
		Activity done = pay(home, ownCard("6222021111222244445"), false, R.id.rf_hpKbNum6, R.id.rf_hpKbNum0, R.id.rf_hpKbDouble0);
		assertTrue(Host.screen(done), done instanceof TransferFailure);
		assertEquals("余额不足", text(done, R.id.transfailuretv));
	}

	@Test
	public void fourElementCheckBeforeThePayment() throws Exception {
		ShadowCardIsoDep.switchNfcOn();
		// this merchant's payments check the card holder's name, ID card and phone
		NewMainActivity1 home = login("13900139040", "demo123");
		VPOS vpos = toPin(home, ownCard("6222021111222277778"), false, R.id.rf_hpKbNum8, R.id.rf_hpKbNum8);
		waitFor("the four elements", () -> vpos.findViewById(R.id.four_element_screen) != null);
		assertEquals("6222 0211 1122 2277 778", text(vpos, R.id.four_element_bank_no_tv));
		type(vpos, R.id.four_element_name_et, "李雷");
		type(vpos, R.id.four_element_id_no_et, "110101199003071234");
		type(vpos, R.id.four_element_mobile_no_et, "13912345678");
		click(vpos, R.id.four_element_save_btn);
		assertEquals(vpos.getString(R.string.four_element_id_no_tip), toast());
		type(vpos, R.id.four_element_id_no_et, "110101199003071233");
		click(vpos, R.id.four_element_save_btn);
		TransferSuccessed done = follow(vpos, TransferSuccessed.class);
		assertTrue(text(done, R.id.transfer_card_no).endsWith("交易成功"));
	}

	/** The trial card read, opened from the home grid. */
	static TryReadCardActivity tryRead(NewMainActivity1 home) {
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		grid.performItemClick(grid.getChildAt(6), 6, 6);
		return follow(home, TryReadCardActivity.class);
	}

	@Test
	public void tryReadingACardThenOneItCannotRead() throws Exception {
		ShadowCardIsoDep.switchNfcOn();
		NewMainActivity1 home = login();
		TryReadCardActivity reader = tryRead(home);
		tapCard();
		waitFor("the card number", () -> Host.screen(reader).contains("6222 0212 3456 7890 123"));
		dialogClick(R.id.bt_close);
		assertTrue(reader.isFinishing());

		// a card with no UnionPay application: no card number (not the last one), a retry instead
		TryReadCardActivity again = tryRead(home);
		tap(card("aid", "A0000000041010"));
		waitFor("the retry prompt", () -> Host.screen(again).contains(again.getString(R.string.card_no_response)));
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		tap(card("pan", "6222021111222255556", "track2", "6222021111222255556D30122201234567890"));
		waitFor("the card number", () -> Host.screen(again).contains("6222 0211 1122 2255 556"));
	}

	@Test
	public void aReaderClosedWithNfcOffLeavesTheNextReaderItsCard() {
		NewMainActivity1 home = login();
		ShadowCardIsoDep.switchNfcOn();
		shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(home)).setEnabled(false);
		TryReadCardActivity closed = tryRead(home);
		waitFor("the NFC-off prompt", () -> Host.dialog() instanceof AlertDialog);
		settle();
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(closed.isFinishing());
		ShadowCardIsoDep.switchNfcOn();
		TryReadCardActivity reader = tryRead(home);
		tapCard();
		waitFor("the card number", () -> Host.screen(reader).contains("6222 0212 3456 7890 123"));
	}
}
