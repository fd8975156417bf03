package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ListView;

import com.midario.stubs.host.Host;

import org.junit.Test;

/** The bills of the day and a bill's detail. */
public class BillsTest extends AppTest {

	/** Pays a web order of the given amount with the card. */
	static VPOS payOrder(String amount, String orderId) throws Exception {
		ShowHtml page = MallPaymentTest.chargePage();
		MallPaymentTest.tapLink(page, MallPaymentTest.orderLink(amount, orderId));
		VPOS vpos = follow(page, VPOS.class);
		CollectTest.tapCard();
		CollectTest.enterPin(vpos, "123456");
		settle();
		return vpos;
	}

	@Test
	public void billsOfTheDayOpenTheirDetails() throws Exception {
		NewMainActivity1 home = CardPhotoTest.merchant();
		payOrder("36.80", "B0001");
		// more than the card holds: the server refuses, and the refused bill is kept
		payOrder("99999.00", "B0002");
		assertTrue(showsAlert("余额不足"));

		QueryBills bills = CardPhotoTest.bills(home);
		waitFor("the bills", () -> bills.bills != null && bills.bills.size() >= 2);
		ListView list = (ListView) bills.findViewById(R.id.queryBillsListView);
		list.performItemClick(null, 1, 1);
		TransferFailure failure = follow(bills, TransferFailure.class);
		assertEquals("余额不足", text(failure, R.id.transfailuretv));
		assertEquals("99999.00", text(failure, R.id.transtotal));
		list.performItemClick(null, 2, 2);
		TransferSuccessed success = follow(bills, TransferSuccessed.class);
		assertEquals("36.80", text(success, R.id.amount_no));
		// Both serials are the server's of today (yyMMdd...); a finer prefix fails when the two payments straddle a minute.
		assertEquals(text(failure, R.id.transSn).substring(0, 6), text(success, R.id.batch_no).substring(0, 6));
	}

	@Test
	public void datesAreChecked() {
		QueryBills bills = CardPhotoTest.bills(CardPhotoTest.merchant());
		// the end before the start
		bills.findViewById(R.id.startDateRow).performClick();
		HomeTest.find(Host.dialog().getWindow().getDecorView(), DatePicker.class).updateDate(2099, 0, 1);
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		click(bills, R.id.queryButton);
		assertEquals(bills.getString(R.string.select_date_tip), dialogMessage());
	}
}
