/*
 * Acts as a camera preview surface that takes whatever size its parent offers. It turns each
 * touch-down into a focus rectangle sized by the touch ellipse and passes it to the hosting
 * CameraCardActivity's focusOnArea.
 */
package com.midario.framework.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.midario.zztong.payment.CameraCardActivity;

@SuppressLint("NewApi")
public class CameraCardSurfaceView extends SurfaceView {
	public CameraCardSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the spec sizes directly, whatever their mode, so the preview fills the offered
		// area.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(w, h);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				float x = event.getX();
				float y = event.getY();
				float touchMajor = event.getTouchMajor();
				float touchMinor = event.getTouchMinor();
				
				// For example, a touch at (500, 300) with major 40 and minor 20 yields Rect(480,
				// 290, 520, 310).
				Rect touchRect = new Rect(
		                (int) (x - touchMajor / 2),
		                (int) (y - touchMinor / 2), 
		                (int) (x + touchMajor / 2),
		                (int) (y + touchMinor / 2));
				((CameraCardActivity)getContext()).focusOnArea(touchRect);
			}
		} catch (Exception e) {
		}
		// Reports every event as consumed, even when the focus call throws.
		return true;
	}
}
