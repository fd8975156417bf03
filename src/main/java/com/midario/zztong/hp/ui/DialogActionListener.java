/*
 * Callback pair for the ConfirmDialog buttons; each fires just before the dialog dismisses.
 */
package com.midario.zztong.hp.ui;

public interface DialogActionListener {
    void onConfirm();
    void onCancel();
}
