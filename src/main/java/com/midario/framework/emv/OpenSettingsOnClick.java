/*
 * Settings button for the NFC-off dialog: it dismisses the dialog, then opens the system NFC
 * settings screen with request code 150921 for onActivityResult.
 */
package com.midario.framework.emv;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSettingsOnClick implements DialogInterface.OnClickListener {
    final NfcManager manager;

    OpenSettingsOnClick(NfcManager manager) {
        this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.manager.activity.startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 150921);
    }
}
