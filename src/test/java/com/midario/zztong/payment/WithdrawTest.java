/*
 * Pays an order so there is money to withdraw, then drives the withdraw screen. The dialog refuses
 * amounts that are too small or too large, a valid amount lowers the shown balance, and the
 * records screen then lists the withdrawal as in process. apply fills in and confirms the dialog
 * Host shows; available parses the balance text without its yuan sign.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.midario.stubs.host.Host;

import org.junit.Test;

import java.math.BigDecimal;

/** Withdraw what the collections brought, and the withdrawal records. */
public class WithdrawTest extends AppTest {

	/** Types an amount in the withdraw dialog and confirms it. */
	static void apply(String amount) {
		Dialog dialog = Host.dialog();
		((TextView) dialog.findViewById(R.id.etAWMoney)).setText(amount);
		dialog.findViewById(R.id.btOk).performClick();
	}

	static BigDecimal available(WithdrawActivity screen) {
		return new BigDecimal(text(screen, R.id.withdrawtv).replace("元", ""));
	}

	@Test
	public void withdrawPartOfTheCollectionsAndSeeTheRecord() throws Exception {
		CardPhotoTest.merchant();
		BillsTest.payOrder("20.00", "W0001");
		WithdrawActivity screen = (WithdrawActivity) Host.start(intent(WithdrawActivity.class));
		waitFor("the balance", () -> text(screen, R.id.withdrawtv).length() > 0);
		BigDecimal before = available(screen);
		// At least 20.00, since other collections may already be on the account.
		assertTrue(before.compareTo(new BigDecimal("20.00")) >= 0);

		// the dialog's checks: below the lowest amount, above the balance
		click(screen, R.id.startWithdrawBtn);
		apply("0.50");
		// 0.50 is below the 1.0 minimum, so the alert is the tip formatted with 1.0 and 50000.0.
		assertEquals(screen.getString(R.string.tip_withdraw_alert, 1.0, 50000.0), dialogMessage());
		Host.dialog().dismiss();
		click(screen, R.id.startWithdrawBtn);
		apply(before.add(BigDecimal.ONE).toPlainString());
		// An amount too high is refused with a toast rather than an alert, and the dialog stays
		// open, so the next apply needs no new tap.
		assertEquals("申请提现金额不能高于可提现余额", toast());

		apply("10.00");
		// BigDecimal.equals compares scale too, so the text must keep two decimals: for example,
		// 30.00 minus 10 gives 20.00.
		waitFor("the balance less 10", () -> available(screen).equals(before.subtract(BigDecimal.TEN)));
		// (the balance query's progress dialog came after the alert)
		assertTrue(showsAlert(screen.getString(R.string.withdraw_success)));

		click(screen, R.id.queryWithdrawRecordBtn);
		QueryWithdrawRecordsActivity records = follow(screen, QueryWithdrawRecordsActivity.class);
		click(records, R.id.queryButton);
		waitFor("the record", () -> Host.screen(records).contains("处理中"));
		System.out.println(Host.screen(records));
	}
}
