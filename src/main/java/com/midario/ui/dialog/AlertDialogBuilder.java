package com.midario.ui.dialog;

/**
 * What a button callback gets from the alert it belongs to (the builder is
 * com.midario.widget.dialog.AlertDialogBuilder).
 */
public abstract class AlertDialogBuilder {

	public abstract void dismiss();
}
