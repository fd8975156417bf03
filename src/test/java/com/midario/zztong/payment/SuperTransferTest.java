package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.midario.stubs.host.ContactlessCard;
import com.midario.stubs.host.Host;

import org.junit.Test;

/** A transfer to a card and a credit-card repayment, paid with a card read by NFC. */
public class SuperTransferTest extends AppTest {

	/** The transfer form as the home grid opens it (action 15 transfer, 16 repayment). */
	static SuperTransferAccounts form(int action) {
		return (SuperTransferAccounts) Host.start(intent(SuperTransferAccounts.class).putExtra("action", (byte) action));
	}

	/** Fills the form (the receiving card read from a card), sends it and pays with the card up to the PIN. */
	static VPOS fillAndPay(SuperTransferAccounts form, ContactlessCard card, String amount) {
		click(form, R.id.swipeCard);
		SwipeCard swipe = follow(form, SwipeCard.class);
		CollectTest.tapCard();
		waitFor("the card number", swipe::isFinishing);
		CollectTest.returnTo(form, swipe);
		assertEquals("6222021234567890123", text(form, R.id.receiverCardNo));
		type(form, R.id.receiverName, "李四");
		type(form, R.id.transferAmount, amount);
		((CheckBox) form.findViewById(R.id.cbAgree)).setChecked(true);
		click(form, R.id.nextButton);
		VPOS vpos = follow(form, VPOS.class);
		CollectTest.tap(card);
		waitFor("the fee", () -> Host.dialog() != null);
		Host.dialog().findViewById(R.id.okButton).performClick();
		CollectTest.enterPin(vpos, "123456");
		return vpos;
	}

	@Test
	public void transferToACardReachesTheResult() throws Exception {
		CardPhotoTest.merchant();
		ContactlessCard card = CollectTest.ownCard("6222021111333344445");
		VPOS vpos = fillAndPay(form(15), card, "100");
		// a card paying for the first time: the holder's real name first
		RealNameAuthentication realName = follow(vpos, RealNameAuthentication.class);
		assertEquals("102.00", text(realName, R.id.transferAmount));
		type(realName, R.id.householder_name, "张三");
		type(realName, R.id.householder_ID_number, "110101199003071233");
		type(realName, R.id.householder_phone_number, "13800138000");
		click(realName, R.id.realNameAuthenticationbt);
		TradingResults result = follow(realName, TradingResults.class);
		assertTrue(Host.screen(result), Host.screen(result).contains("到账金额 100.00 手续费 2.00"));
		// the server took amount and fee off the card (5000 yuan before)
		assertEquals("4898.00", CollectTest.balance(card).replace(",", ""));

		// the holder was saved: the next repayment from the card goes straight through
		SuperTransferAccounts repay = form(16);
		assertEquals(repay.getString(R.string.Immediately_repayment), text(repay, R.id.nextButton));
		TradingResults repaid = follow(fillAndPay(repay, card, "50"), TradingResults.class);
		assertTrue(Host.screen(repaid), Host.screen(repaid).contains(repaid.getString(R.string.repayment_Creditcard)));
		assertEquals("4846.00", CollectTest.balance(card).replace(",", ""));
	}

	@Test
	public void formChecksAndARefusedCard() throws Exception {
		CardPhotoTest.merchant();
		SuperTransferAccounts form = form(15);
		int[][] steps = { { R.id.receiverCardNo, 0, R.string.super_transfer_error_1 },
				{ R.id.receiverCardNo, 1, R.string.super_transfer_error_2 }, { R.id.receiverName, 0, R.string.super_transfer_error_3 },
				{ R.id.receiverName, 1, R.string.input_right_user_name_tip }, { R.id.transferAmount, 0, R.string.super_transfer_error_4 } };
		String[][] values = { { "", "12345" }, { "", "Li4" }, { "", "." } };
		type(form, R.id.receiverCardNo, "6222021234567890123");
		type(form, R.id.receiverName, "李四");
		type(form, R.id.transferAmount, "10");
		for (int[] step : steps) {
			String saved = text(form, step[0]);
			type(form, step[0], values[step[0] == R.id.receiverCardNo ? 0 : step[0] == R.id.receiverName ? 1 : 2][step[1]]);
			click(form, R.id.nextButton);
			assertEquals(form.getString(step[2]), dialogMessage());
			Host.dialog().dismiss();
			type(form, step[0], saved);
		}
		((CheckBox) form.findViewById(R.id.cbAgree)).setChecked(false);
		click(form, R.id.nextButton);
		assertEquals(form.getString(R.string.super_transfer_error_5), dialogMessage());
		Host.dialog().dismiss();

		// 6000 yuan from a card that holds 5000: the server refuses and says why
		VPOS vpos = fillAndPay(form, CollectTest.ownCard("6222021111333355556"), "6000");
		assertTrue(showsAlert("余额不足"));
		assertEquals(null, Host.next(vpos));
	}
}
