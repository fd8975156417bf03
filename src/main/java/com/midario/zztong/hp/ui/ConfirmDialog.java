/*
 * Wraps a Dialog whose content layout must contain buttons with ids ok and cancle.
 * ConfirmClickListener and CancelClickListener read the package-visible listener field when a
 * click happens, so setListener may be called before or after show. Either button dismisses the
 * dialog only after it has notified a listener.
 */
package com.midario.zztong.hp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.midario.zztong.payment.R;

public class ConfirmDialog {
	private Context context = null;
	private Dialog            dialog;
	private Button            okButton;
	private Button            cancelButton;
	
	DialogActionListener listener;
	
	public ConfirmDialog(Context context, int contentViewId, int dialogTheme) {
		this.context = context;
		
		dialog = new Dialog(context, dialogTheme);
		dialog.setContentView(contentViewId);
		
		// If the given layout lacks these ids, findViewById returns null and the
		// setOnClickListener calls throw.
		okButton = (Button)dialog.findViewById(R.id.ok);
		okButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton = (Button)dialog.findViewById(R.id.cancle);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		// Touches outside the dialog don't close it; the back key keeps the Dialog default
		// behaviour.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	public View findView(int id) {
		if (dialog != null) {
			return dialog.findViewById(id);
		}
		
		return null;
	}
	
	public void show() {
		dialog.show();
	}

	public void setListener(DialogActionListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
