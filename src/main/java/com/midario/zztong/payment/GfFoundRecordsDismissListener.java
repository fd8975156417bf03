/*
 * Only dismisses the dialog; the records screen stays open and its state is not changed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class GfFoundRecordsDismissListener implements DialogInterface.OnClickListener {
    final GfFoundTransactionRecords records;

    GfFoundRecordsDismissListener(GfFoundTransactionRecords records) {
        super();
        this.records = records;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();   
    }
}
