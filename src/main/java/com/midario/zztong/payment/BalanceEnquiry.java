/*
 * Shows a card's balance from the launching intent's extras: the balance is divided by 100 before
 * formatting, so 12345 shows as 123.45. It also shows a formatted card number, the bank name with
 * its logo, and the bankType string in the card-limit field.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.message.BankLogos;
import com.midario.zztong.hp.model.MenuItem;

public class BalanceEnquiry extends ZZTong {

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.balanceenquiry_title), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.balance_inquiry);
		super.onCreate(savedInstanceState);

		// The extras must be present, since each read below dereferences this bundle; the keys
		// read are balance (a double), cardNo, bankName and bankType.
		Bundle bundle = getIntent().getExtras();

		((TextView) findViewById(R.id.balanceTextView)).setText(AmountFormatter
				.formatMoney(bundle.getDouble("balance") / 100D));
		((TextView) findViewById(R.id.cardNoTextView))
				.setText(AmountFormatter.formatCardNo(bundle
						.getString("cardNo")));
        // The same bank name fills the name label and picks the logo through BankLogos.
        String bankName = bundle.getString("bankName");
        ((TextView) findViewById(R.id.bank_name)).setText(bankName);
        ((ImageView) findViewById(R.id.bank_logo)).setImageResource(BankLogos
				.getBankLogo(bankName));
        ((TextView) findViewById(R.id.single_debit_card_limit)).setText(bundle
                .getString("bankType"));
	}
}
