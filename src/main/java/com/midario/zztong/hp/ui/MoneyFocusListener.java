/*
 * Normalises the money field to two decimal places when it loses focus, so 12.5 becomes 12.50 and
 * 3 becomes 3.00.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class MoneyFocusListener implements android.view.View.OnFocusChangeListener {

	final MoneyEdit edit;

	MoneyFocusListener(MoneyEdit moneyEdit) {
		edit = moneyEdit;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String text = edit.getText().toString();
			if (text.length() > 0) {

				// US symbols keep the decimal separator a dot whatever the device locale; a lone
				// dot becomes 0.00.
				DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

				if (text.equals(".")) {
					edit.setText("0.00");
				} else {
					double m = Double.parseDouble(text);
					edit.setText(df.format(m));
				}
			}
		}
	}

}
