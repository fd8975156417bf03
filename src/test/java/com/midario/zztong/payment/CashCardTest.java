/*
 * Drives the settlement-card screens: modifyScreen goes from the account centre's grid to the card
 * manager, checks the bound card shown there, and opens the change screen once it has loaded. One
 * test changes the card with the SMS code issued to this merchant, then reopens the card manager
 * and finds the new number. The other test checks three cases that each leave the change screen
 * open: a short card number, a missing code, and a code that was never sent.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.midario.stubs.host.Host;

import org.junit.Test;

/** The settlement card, shown and changed with an SMS code. */
public class CashCardTest extends AccountSteps {

	/** The server stand-in's merchant whose card these tests change. */
	static final String MERCHANT = "13900139010";

	static ModifyCashCard modifyScreen() {
		BaseInfo base = AccountCentreTest.accountCentre(MERCHANT);
		((GridView) base.findViewById(R.id.gridViewOperation)).performItemClick(null, 3, 0);
		CashCardManager card = follow(base, CashCardManager.class);
		// The card details fill in after the screen opens, so the bank name stays empty until then
		// and the checks below wait for it.
		waitFor("the card", () -> text(card, R.id.bank_name).length() > 0);
		assertEquals("中国建设银行", text(card, R.id.bank_name));
		assertEquals("孙八", text(card, R.id.cardholder_name));
		assertEquals("中国建设银行上海浦东支行", text(card, R.id.bank_address));
		click(card, R.id.modify_cardbt);
		ModifyCashCard modify = follow(card, ModifyCashCard.class);
		// The screen is returned only once a province with an id other than -1 is set, so the bank
		// and province checks that callers make do not read it too early.
		waitFor("the card's bank and province", () -> modify.selectedProvince != null && modify.selectedProvince.getProvinceId() != -1);
		return modify;
	}

	@Test
	public void merchantChangesTheSettlementCard() {
		ModifyCashCard modify = modifyScreen();
		assertEquals("0105", modify.selectedBank.getBankCode());
		assertEquals(31, modify.selectedProvince.getProvinceId());
		assertEquals("孙八", text(modify, R.id.Payee));
		type(modify, R.id.cardNO, "6217000010098765432");
		click(modify, R.id.button_send_verifycode);
		assertFalse(modify.findViewById(R.id.button_send_verifycode).isEnabled());
		// The code is looked up by merchant and the changeBindCard purpose, after the send button
		// above requested it.
		type(modify, R.id.editText_SMS_verifyCode, smsCode(MERCHANT, "changeBindCard"));
		click(modify, R.id.saveChangebt);
		assertEquals(modify.getString(R.string.update_ModifyCashCard_Success), alert());
		confirm();
		assertTrue(modify.isFinishing());

		CashCardManager card = open(CashCardManager.class);
		// The reopened manager loads again; spaces are stripped because the number is shown
		// grouped, and only its last four digits are compared.
		waitFor("the new card", () -> text(card, R.id.cardNotv).replace(" ", "").endsWith("5432"));
		assertEquals("中国建设银行上海浦东支行", text(card, R.id.bank_address));
	}

	@Test
	public void changeNeedsAWellFormedCardAndTheRightCode() {
		ModifyCashCard modify = modifyScreen();
		// Eight digits fail the card-number check before any code is asked for.
		type(modify, R.id.cardNO, "62170000");
		click(modify, R.id.saveChangebt);
		assertEquals(modify.getString(R.string.input_right_card_no_tip), toast());
		type(modify, R.id.cardNO, "6217000010011112222");
		click(modify, R.id.saveChangebt);
		assertEquals(modify.getString(R.string.input_right_message_code_tip), toast());
		// A code the server never sent: the server's own message, and the screen stays.
		type(modify, R.id.editText_SMS_verifyCode, "12345");
		click(modify, R.id.saveChangebt);
		assertEquals("短信验证码错误或已失效", alert());
		assertFalse(modify.isFinishing());
		// No next screen was started, so the refused save did not navigate anywhere.
		assertEquals(null, Host.next(modify));
		assertEquals(View.VISIBLE, modify.findViewById(R.id.saveChangebt).getVisibility());
	}
}
