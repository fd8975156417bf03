/*
 * Returns to the main activity when the dialog button is pressed, whichever button it is.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class GfFoundDismissListener implements DialogInterface.OnClickListener {
    final GfFoundIndex index;

    GfFoundDismissListener(GfFoundIndex index) {
        super();
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        index.startMainActivity();
    }
}
