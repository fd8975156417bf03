/*
 * Runs once, after the dialog's content view is first laid out. It makes every ancestor view's
 * background transparent, then sets the dialog window to full width, content height and centred,
 * and unregisters itself.
 */
package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VPOS vpos;
	final View view;
	final AlertDialog dialog;

	DialogLayoutListener(VPOS vpos, View view, AlertDialog dialog) {
		this.vpos = vpos;
		this.view = view;
		this.dialog = dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		ViewGroup vg = (ViewGroup) view;
		
		// Walks up while the parent is a ViewGroup, so the walk stops at the view root. The
		// content view itself keeps its own background.
		while( vg != null && vg.getParent() instanceof ViewGroup ) {
            vg = (ViewGroup) vg.getParent();
            
            ColorDrawable bg = new ColorDrawable();
            bg.setAlpha(0);
            vg.setBackgroundDrawable(bg);
            vg.setBackgroundColor(Color.TRANSPARENT);
		}

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current attributes are copied first so that only width, height and gravity change.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);

		// Removing the listener makes the work one-shot; otherwise every later layout pass would
		// repeat it.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
