package com.midario.widget.dialog;

/** The confirm button of an alert; the callback closes it when it is done. */
public interface DialogCallback {

	void onDismissDialog(AlertDialogBuilder alert);
}
