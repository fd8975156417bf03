package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;

import com.midario.zztong.hp.model.TransactionRecord;

import org.junit.Test;

/** The paying card's real-name check on a super transfer, then the transfer. */
public class RealNameTest extends AppTest {

	@Test
	public void realNameCheckNamesTheWrongFieldThenTransfers() throws Exception {
		CardPhotoTest.merchant();
		// A card of its own, whose holder the server has not checked yet.
		VPOS vpos = SuperTransferTest.fillAndPay(SuperTransferTest.form(15), CollectTest.ownCard("6222029876543210987"), "200");
		RealNameAuthentication realName = follow(vpos, RealNameAuthentication.class);
		assertEquals("202.00", text(realName, R.id.transferAmount));

		type(realName, R.id.householder_name, "Zhang San");
		click(realName, R.id.realNameAuthenticationbt);
		assertEquals(realName.getString(R.string.input_right_user_name_tip), toast());
		type(realName, R.id.householder_name, "张三");
		// A birth month 13 with a right check digit is no real date.
		type(realName, R.id.householder_ID_number, "110101199213281239");
		click(realName, R.id.realNameAuthenticationbt);
		assertEquals(realName.getString(R.string.input_right_id_no_tip), toast());
		type(realName, R.id.householder_ID_number, "110101199003071234");
		click(realName, R.id.realNameAuthenticationbt);
		assertEquals(realName.getString(R.string.input_right_id_no_tip), toast());
		type(realName, R.id.householder_ID_number, "110101199003071233");
		type(realName, R.id.householder_phone_number, "2380013800");
		click(realName, R.id.realNameAuthenticationbt);
		assertEquals(realName.getString(R.string.input_right_phone_tip), toast());
		type(realName, R.id.householder_phone_number, "13800138000");
		click(realName, R.id.realNameAuthenticationbt);
		TradingResults result = follow(realName, TradingResults.class);
		assertEquals(1, ((TransactionRecord) result.getIntent().getSerializableExtra("bill")).getStatus());
	}
}
