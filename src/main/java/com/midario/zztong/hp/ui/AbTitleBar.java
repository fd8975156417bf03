/*
 * Builds its three children in code, in one horizontal row: a back arrow, a title that takes the
 * remaining width, and a right-aligned menu area. setHost gives the arrow its default handler.
 * setMenu, or its alias setPageInfo, then applies one MenuItem and clears the menu area on each
 * call.
 */
package com.midario.zztong.hp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midario.zztong.hp.model.MenuItem;

/**
 * The title bar of every ZZTong screen (top_bar.xml, id top_actionbar): a back button, the title
 * and a menu area on the right. MenuItem.checked shows the back button, its clickListener replaces
 * the default finish, and a View tag goes into the menu area.
 */
public class AbTitleBar extends LinearLayout {

	Activity activity;
	View anchorView;
	private TextView backView;
	private TextView titleView;
	private LinearLayout menuLayout;

	public AbTitleBar(Context context) {
		this(context, null);
	}

	public AbTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		backView = new TextView(context);
		backView.setText("<");
		backView.setTextColor(Color.WHITE);
		backView.setTextSize(20);
		backView.setPadding(24, 0, 24, 0);
		backView.setGravity(Gravity.CENTER);
		// INVISIBLE rather than GONE keeps the arrow's width, so the title stays in place whether
		// or not the arrow shows.
		backView.setVisibility(View.INVISIBLE);
		addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		// Zero width with weight 1 gives the title all the width that the two wrap-content
		// neighbours leave.
		addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		menuLayout = new LinearLayout(context);
		menuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		anchorView = menuLayout;
	}

	public void setHost(Activity activity) {
		this.activity = activity;
		// Call order matters: this default replaces any listener that a MenuItem set before
		// setHost was called.
		backView.setOnClickListener(new TitleBarBackListener(this));
	}

	public void setMenu(MenuItem item) {
		menuLayout.removeAllViews();
		// A null item hides the arrow but leaves the title text as it was.
		if (item == null) {
			backView.setVisibility(View.INVISIBLE);
			return;
		}
		titleView.setText(item.title);
		backView.setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
		if (item.clickListener != null) {
			// Without a clickListener, the arrow keeps whatever listener it already had, which may
			// come from an earlier item.
			backView.setOnClickListener(item.clickListener);
		}
		// The tag View is added as given, so it must have no other parent; removeAllViews above
		// detaches it from this bar before a repeat call.
		if (item.hasTag && item.tag instanceof View) {
			View view = (View) item.tag;
			if (item.layoutParams != null) {
				menuLayout.addView(view, item.layoutParams);
			} else {
				menuLayout.addView(view);
			}
		}
	}

	public void setPageInfo(MenuItem item) {
		setMenu(item);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setTitleText(int resId) {
		titleView.setText(resId);
	}

	public void setTitleTextSize(int size) {
		titleView.setTextSize(size);
	}

	public void addMenuView(View view) {
		menuLayout.addView(view);
	}

	/** Shows content in a popup below anchor; focusable closes it on an outside touch. */
	public void showPopup(View anchor, View content, boolean focusable) {
		PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
		// The transparent background, together with outside touches, lets a touch outside the
		// popup close it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor);
	}
}
