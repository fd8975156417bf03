/*
 * Wraps a single SwiperCardView built from the same attributes and forwards the back callback and
 * the swiper flag to it.
 */
package com.midario.zztong.hp.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.midario.zztong.payment.ActionCallback;

public class SwiperCardLayout extends LinearLayout {

	private SwiperCardView swiperView = null;
	public SwiperCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		swiperView = new SwiperCardView(context, attrs);
		addView(swiperView);
	}

	public void setBackListener(ActionCallback actionCallback) {
		swiperView.setBackListener(actionCallback);
	}

	public void setIsSwiperOn(boolean isSwiperOn) {
		swiperView.setIsSwiperOn(isSwiperOn);
	}

	/**
	 * Only the child's visibility changes, and the layout keeps its own. Nothing happens while
	 * swiperView is still null.
	 */
	@Override
	public void setVisibility(int status) {
		if (swiperView != null)
			swiperView.setVisibility(status);
	}

}
