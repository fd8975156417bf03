package com.midario.zztong.hp.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track in the back colour with a white knob at the right when
 * checked, at the left when not. A click toggles it.
 */
public class SwitchButton extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private ColorStateList backColor = ColorStateList.valueOf(Color.rgb(218, 219, 220));
	private OnCheckedChangeListener listener;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
		super.setOnCheckedChangeListener(listener);
	}

	/** Sets the state without calling the change listener. */
	public void setCheckedNoEvent(boolean checked) {
		super.setOnCheckedChangeListener(null);
		setChecked(checked);
		super.setOnCheckedChangeListener(listener);
	}

	public void setBackColor(ColorStateList color) {
		this.backColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		float r = h / 2f;
		track.set(0, 0, w, h);
		paint.setColor(backColor.getColorForState(getDrawableState(), backColor.getDefaultColor()));
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(Color.WHITE);
		float cx = isChecked() ? w - r : r;
		canvas.drawCircle(cx, r, r - 3, paint);
	}
}
