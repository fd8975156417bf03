package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The home drawer: a vertical layout whose last child is the handle and whose other children are
 * the content. A handle click slides the content in or out (DrawerHandler steps doAnimation with
 * message 1000) and tells the open and close listeners. It starts open.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout implements DrawerControl {

	private static final int STEPS = 10;
	private static final long STEP_MS = 16;

	boolean locked;
	boolean expanded = true;
	private int step = STEPS;
	private final DrawerHandler handler = new DrawerHandler(this);
	private DrawerOpenListener openListener;
	private DrawerCloseListener closeListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			getChildAt(getChildCount() - 1).setOnClickListener(new DrawerClickListener(this));
		}
	}

	public void setOnDrawerOpenListener(DrawerOpenListener listener) {
		this.openListener = listener;
	}

	public void setOnDrawerCloseListener(DrawerCloseListener listener) {
		this.closeListener = listener;
	}

	public boolean isOpened() {
		return expanded;
	}

	@Override
	public void open() {
		expanded = true;
		setContentVisibility(View.VISIBLE);
		handler.removeMessages(1000);
		handler.sendEmptyMessage(1000);
	}

	@Override
	public void close() {
		expanded = false;
		handler.removeMessages(1000);
		handler.sendEmptyMessage(1000);
	}

	/** One animation step towards the expanded state; the last step tells the listener. */
	void doAnimation() {
		step += expanded ? 1 : -1;
		step = Math.max(0, Math.min(STEPS, step));
		float shift = (STEPS - step) / (float) STEPS;
		for (int i = 0; i < getChildCount() - 1; i++) {
			View child = getChildAt(i);
			child.setTranslationY(-shift * child.getHeight());
		}
		if (expanded && step == STEPS) {
			if (openListener != null) {
				openListener.onDrawerOpened();
			}
		} else if (!expanded && step == 0) {
			setContentVisibility(View.GONE);
			if (closeListener != null) {
				closeListener.onDrawerClosed();
			}
		} else {
			handler.sendEmptyMessageDelayed(1000, STEP_MS);
		}
	}

	private void setContentVisibility(int visibility) {
		for (int i = 0; i < getChildCount() - 1; i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}
}
