package com.midario.zztong.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the shop-name field to Chinese characters, digits and Latin letters: any other character
 * typed is removed at once.
 */
class ShopNameTextWatcher implements TextWatcher {

	final ComposeBaseInfo info;

	ShopNameTextWatcher(ComposeBaseInfo info) {
		this.info = info;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			char c = s.charAt(i);
			String one = String.valueOf(c);
			boolean letter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
			if (!letter && !info.isChineseOnly(one) && !info.isDigitsOnly(one)) {
				// The delete calls back here for the rest of the text.
				s.delete(i, i + 1);
				return;
			}
		}
	}
}
