/*
 * Dialog button listener for SignatureActivity that simply dismisses the dialog, whichever button
 * was pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class SignatureDismissListener implements DialogInterface.OnClickListener {

    final SignatureActivity activity;

    SignatureDismissListener(final SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
