/*
 * Lets the user pinch to zoom and drag with one finger. Every touch event first goes to a
 * ScaleGestureDetector, whose onScale scales the shared matrix about the pinch focus. onTouchEvent
 * then translates that same matrix on one-finger moves, so zoom and pan build up in one transform.
 */
package com.midario.zztong.guestrueImageZoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom with two fingers and move with one.
 */
public class GestureImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the MATRIX scale type, the matrix set by setImageMatrix has no effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a one-finger move outside a pinch pans, but lastX/lastY still follow every move
			// so the next pan has no jump.
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(x - lastX, y - lastY);
				setImageMatrix(matrix);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the finger that stays becomes the reference point: lifting
			// index 0 keeps index 1, any other lift keeps index 0.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			break;
		default:
			break;
		}
		// Consuming ACTION_DOWN is what makes the later move events arrive here.
		return true;
	}
}
