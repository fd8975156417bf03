/*
 * Long-click listener that resets the fragment's amount input to 0.00 and returns true, so the
 * long click counts as handled.
 */
package com.midario.framework.fragment;

import android.view.View;

class ClearInputOnLongClick implements View.OnLongClickListener {
    final ReceivablesFragment fragment;

    ClearInputOnLongClick(ReceivablesFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.resetInput();
        return true;
    }
}
