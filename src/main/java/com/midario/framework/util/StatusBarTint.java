package com.midario.framework.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the strip behind a translucent status bar: a view of the bar's height laid at the top of
 * the window's decor.
 */
public class StatusBarTint {

	private final Activity activity;
	private final View tintView;

	public StatusBarTint(Activity activity) {
		this.activity = activity;
		int height = 0;
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			height = activity.getResources().getDimensionPixelSize(resId);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
		tintView = new View(activity);
		tintView.setLayoutParams(params);
		tintView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
	}

	public void setTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** colorRes 0 (no resource, as the login and guide screens pass) leaves the strip clear. */
	public void setTintResource(int colorRes) {
		tintView.setBackgroundColor(colorRes == 0 ? Color.TRANSPARENT : activity.getResources().getColor(colorRes));
	}
}
