package com.midario.ui.dialog;

/** The cancel button of an alert. */
public interface DialogCancelCallback {

	void onClick(AlertDialogBuilder builder);
}
