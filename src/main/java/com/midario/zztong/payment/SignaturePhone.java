/*
 * Numeric keypad for entering a phone number. Every key is a button whose clicks go to onClick,
 * which identifies the key by its resource entry name rather than its id. Digits are appended and
 * Back deletes the last character. Cancle returns RESULT_CANCELED, and Send checks the number and
 * returns it in the launching Intent under phone.
 */
package com.midario.zztong.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.midario.framework.util.AmountFormatter;

public class SignaturePhone extends ZZTong implements View.OnClickListener {
	private EditText phoneInput = null;

	/**
	 * Each key must be registered here, and its id must be named btn_number followed by a digit or
	 * by Back, Cancle or Send, since onClick matches on those names.
	 */
	private void setupKeypad() {
		findViewById(R.id.btn_number0).setOnClickListener(this);
		findViewById(R.id.btn_number1).setOnClickListener(this);
		findViewById(R.id.btn_number2).setOnClickListener(this);
		findViewById(R.id.btn_number3).setOnClickListener(this);
		findViewById(R.id.btn_number4).setOnClickListener(this);
		findViewById(R.id.btn_number5).setOnClickListener(this);
		findViewById(R.id.btn_number6).setOnClickListener(this);
		findViewById(R.id.btn_number7).setOnClickListener(this);
		findViewById(R.id.btn_number8).setOnClickListener(this);
		findViewById(R.id.btn_number9).setOnClickListener(this);
		findViewById(R.id.btn_numberBack).setOnClickListener(this);
		findViewById(R.id.btn_numberCancle).setOnClickListener(this);
		findViewById(R.id.btn_numberSend).setOnClickListener(this);
	}

	@Override protected boolean hasTitleBar() {
		return false;
	}

	@Override public void onClick(View view) {
		// The full name has the form package:type/entry. The entry after the slash, with
		// btn_number removed, is the key, so btn_number7 gives 7 and btn_numberBack gives Back.
		String resourceNameFull = view.getResources().getResourceName(
				view.getId());
		int sepIndex = resourceNameFull.indexOf("/");

		String resourceName = resourceNameFull.substring(sepIndex + 1);

		resourceName = resourceName.replace("btn_number", "");

		if (TextUtils.isDigitsOnly(resourceName)) {
			phoneInput.getRootView().invalidate();
			phoneInput.append(resourceName);
			phoneInput.getRootView().invalidate();
			
		} else if (resourceName.equals("Back")) {
			// 退格
			String inputText = phoneInput.getText().toString();
			int length = inputText.length();
			if (length > 0) {
				// For 138 the text becomes 13 and the cursor goes to the end, index 2.
				String text = inputText.substring(0, length - 1);
				phoneInput.setText(text);
				phoneInput.setSelection(length - 1);
			}
		} else if (resourceName.equals("Cancle")) {
			setResult(RESULT_CANCELED, getIntent());
			finish();
		} else if (resourceName.equals("Send")) {
			String inputText = phoneInput.getText().toString();
			if (TextUtils.isEmpty(inputText)) {
				Toast.makeText(this, R.string.siguture_phone, Toast.LENGTH_SHORT).show();
			} else {
				// Empty input and an invalid number get different toasts; only input accepted by
				// AmountFormatter.isPhoneNumber is returned.
				if (!AmountFormatter.isPhoneNumber(inputText)) {
					Toast.makeText(this, R.string.input_right_phone_tip, Toast.LENGTH_SHORT).show();
				} else {
					// The launching Intent is reused as the result, so any extras the caller sent
					// come back alongside phone.
					getIntent().putExtra("phone", inputText);
					setResult(RESULT_OK, getIntent());
					finish();
				}
			}
			return;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature_phone);
		setupKeypad();

		phoneInput = (EditText) findViewById(R.id.editPhone);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false and skips the base handler, so only Cancle or Send end this screen
		// through onClick.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
