package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An amount field: MoneyFocusListener rewrites the text with two decimals when it loses focus.
 */
public class MoneyEdit extends EditText {

	public MoneyEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnFocusChangeListener(new MoneyFocusListener(this));
	}
}
