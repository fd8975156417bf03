package com.midario.ui.dialog;

/** The confirm button of an alert. */
public interface DialogCallback {

	void onClick(AlertDialogBuilder builder);
}
