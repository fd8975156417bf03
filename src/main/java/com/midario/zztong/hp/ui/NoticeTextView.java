package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The body text of a notice, with its text size in pixels, colour and paddings (left, right, top,
 * bottom, in pixels) given in code.
 */
public class NoticeTextView extends TextView {

	public NoticeTextView(Context context, float textSize, int color, float paddingLeft, float paddingRight,
			float paddingTop, float paddingBottom) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextColor(color);
		setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
	}
}
