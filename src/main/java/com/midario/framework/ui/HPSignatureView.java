package com.midario.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: finger strokes drawn on white, so draw(Canvas) or the drawing cache gives a
 * Bitmap of the signature. The empty listener hears when the pad becomes empty or gets its first
 * stroke.
 */
public class HPSignatureView extends View {

	public interface OnEmptyListener {
		void onEmpty(boolean status);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private boolean empty = true;
	private OnEmptyListener emptyListener;

	public HPSignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(5);
	}

	public void setTextColor(int color) {
		paint.setColor(color);
	}

	/** The stroke width in pixels. */
	public void setTextSize(int size) {
		paint.setStrokeWidth(size);
	}

	public void setOnEmptyListener(OnEmptyListener listener) {
		this.emptyListener = listener;
	}

	public boolean isEmpty() {
		return empty;
	}

	public void clearText() {
		path.reset();
		setEmpty(true);
		invalidate();
	}

	private void setEmpty(boolean value) {
		empty = value;
		if (emptyListener != null) {
			emptyListener.onEmpty(value);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			if (empty) {
				setEmpty(false);
			}
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
	}
}
