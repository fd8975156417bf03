/*
 * Shows the login item's clear button only while its text field holds text.
 */
package com.midario.zztong.hp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher implements TextWatcher {

	final LoginTextItemView item;

	LoginTextWatcher(LoginTextItemView loginTextItemView) {
		this.item = loginTextItemView;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Reads the field itself rather than the Editable argument; INVISIBLE keeps the button's
		// space in the layout, so the field does not shift.
		if (item.textEdit.getText().toString() != null
				&& !item.textEdit.getText().toString().equals("")) {
			item.clearButton.setVisibility(View.VISIBLE);
		} else {
			item.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
