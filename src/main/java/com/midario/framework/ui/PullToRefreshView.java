/*
 * Adds a footer text view after the inflated children and watches touches in dispatchTouchEvent.
 * ACTION_DOWN records the start Y; a later move that has gone up by more than the touch slop while
 * the first list child shows its last row calls the listener once and sets refreshing. No further
 * call happens until onFooterRefreshComplete clears that flag.
 */
package com.midario.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container for a list with a footer below it. Pulling up while the list shows its
 * last row asks the listener for the next page; onFooterRefreshComplete allows the next pull.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public View mFooterView;
	private OnFooterRefreshListener footerListener;
	private boolean refreshing;
	private float downY;
	private final int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TextView footer = new TextView(context);
		footer.setText("加载中...");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		mFooterView = footer;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added here rather than in the constructor so it comes after the children from XML and
		// sits below the list.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerListener = listener;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	/** Watches every touch, whether or not the list claims it, before handing it on. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// downY minus the current Y is positive when the finger moves up; with a slop of 16, a
			// press at 500 moved to 480 gives 20 and triggers.
			if (!refreshing && downY - event.getY() > touchSlop && isListAtBottom() && footerListener != null) {
				refreshing = true;
				footerListener.onFooterRefresh(this);
			}
			break;
		default:
			break;
		}
		// The event is still passed on, so the list keeps scrolling while the pull is watched.
		return super.dispatchTouchEvent(event);
	}

	private boolean isListAtBottom() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) child;
				int count = list.getCount();
				// An empty list counts as at the bottom, so a pull asks for the next page.
				if (count == 0) {
					return true;
				}
				View last = list.getChildAt(list.getChildCount() - 1);
				// The last row must be fully shown too, its bottom not below the list's height.
				return list.getLastVisiblePosition() == count - 1 && last != null && last.getBottom() <= list.getHeight();
			}
		}
		// Only the first AdapterView child is checked; with none, any upward pull counts.
		return true;
	}
}
