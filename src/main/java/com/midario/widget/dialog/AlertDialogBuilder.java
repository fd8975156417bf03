/*
 * Gathers an alert's settings through chained setters and turns them into a platform AlertDialog
 * only when show is called. The confirm button calls the first of three handlers that is set, or
 * dismisses the alert. A cancel button is added only when the alert is not single-button, and it
 * calls its callback or dismisses. Each callback receives this builder, so it can call dismiss,
 * which acts on the dialog made by the latest show.
 */
package com.midario.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.midario.ui.dialog.DialogCancelCallback;
import com.midario.zztong.payment.R;

/**
 * An alert with a title, a message, an icon, a confirm button and (unless single) a cancel
 * button; each button hands the builder to its callback, or closes the alert when it has none.
 */
public class AlertDialogBuilder extends com.midario.ui.dialog.AlertDialogBuilder {

	private final Context context;
	private final boolean hasTitle;
	private boolean singleButton;
	private int iconType;
	private String title;
	private String message;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;
	/**
	 * This unqualified DialogCallback resolves to a type in this package, not the
	 * com.midario.ui.dialog one held in confirmCallback.
	 */
	private DialogCallback confirmListener;
	private com.midario.ui.dialog.DialogCallback confirmCallback;
	private DialogCancelCallback cancelCallback;
	private AlertDialog dialog;

	public AlertDialogBuilder(Context context, boolean hasTitle, boolean hasCancel) {
		this.context = context;
		this.hasTitle = hasTitle;
		this.singleButton = !hasCancel;
	}

	/** 0: information, else warning. */
	public AlertDialogBuilder setIconType(int iconType) {
		this.iconType = iconType;
		return this;
	}

	public AlertDialogBuilder setType(int type) {
		return setIconType(type);
	}

	public AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
		this.canceledOnTouchOutside = cancel;
		return this;
	}

	public AlertDialogBuilder setSingleButton(boolean single) {
		this.singleButton = single;
		return this;
	}

	public AlertDialogBuilder setOnConfirmListener(DialogCallback listener) {
		this.confirmListener = listener;
		return this;
	}

	/**
	 * The overloads are chosen by argument type: a ui DialogCallback sets the confirm handler and
	 * a DialogCancelCallback sets the cancel handler. A bare null matches both overloads and will
	 * not compile.
	 */
	public AlertDialogBuilder setButtonCallback(com.midario.ui.dialog.DialogCallback callback) {
		this.confirmCallback = callback;
		return this;
	}

	public AlertDialogBuilder setButtonCallback(DialogCancelCallback callback) {
		this.cancelCallback = callback;
		return this;
	}

	public AlertDialogBuilder show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(cancelable)
				.setIcon(iconType == 0 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// When both are set, confirmListener wins over confirmCallback.
						if (confirmListener != null) {
							confirmListener.onDismissDialog(AlertDialogBuilder.this);
						} else if (confirmCallback != null) {
							confirmCallback.onClick(AlertDialogBuilder.this);
						} else {
							dismiss();
						}
					}
				});
		// The title is shown only when the alert was built with hasTitle, even if setTitle was
		// called.
		if (hasTitle) {
			builder.setTitle(title);
		}
		if (!singleButton) {
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (cancelCallback != null) {
						cancelCallback.onClick(AlertDialogBuilder.this);
					} else {
						dismiss();
					}
				}
			});
		}
		dialog = builder.create();
		// AlertDialog.Builder has no outside-touch setting, so it is applied to the created dialog
		// before showing.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
		return this;
	}

	@Override
	public void dismiss() {
		// Nothing happens before the first show or when the alert is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
