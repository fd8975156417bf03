package com.midario.framework.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Registered on the amount display of ReceivablesFragment. The amount is set only through the
 * fragment's keypad (setInputAmount/resetInput), which already formats and checks it, so a change
 * needs no further handling here.
 */
class AmountTextWatcher implements TextWatcher {

	final ReceivablesFragment fragment;

	AmountTextWatcher(ReceivablesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
