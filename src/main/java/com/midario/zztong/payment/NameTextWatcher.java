package com.midario.zztong.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name field to Chinese characters: any other character typed is removed at once.
 */
class NameTextWatcher implements TextWatcher {

	final ComposeBaseInfo info;

	NameTextWatcher(ComposeBaseInfo info) {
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
			if (!info.isChineseOnly(String.valueOf(s.charAt(i)))) {
				// The delete calls back here for the rest of the text.
				s.delete(i, i + 1);
				return;
			}
		}
	}
}
