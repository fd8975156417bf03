/*
 * Dialog actions for TryReadCardActivity. Confirm goes to the base-info intent when the account
 * status is NOUPLOAD, otherwise to QualificationInformation, and then resets the reader and
 * finishes. Cancel closes any open read-card dialog and calls finishActivity.
 */
package com.midario.zztong.payment;

import android.content.Intent;

import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.ui.DialogActionListener;

class TryReadCardCallback implements DialogActionListener {

    final TryReadCardActivity activity;

    TryReadCardCallback(final TryReadCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
            // Replaces the empty intent created above with the one createBaseInfoIntent builds.
            intent = activity.createBaseInfoIntent();
        } else {
            intent.setClass(activity, QualificationInformation.class);
        }
        activity.startActivity(intent);
        activity.resetReader();
        activity.finish();
    }

    @Override
    public void onCancel() {
        if (activity.readCardDialog != null) {
            activity.readCardDialog.dismiss();
        }
        activity.finishActivity();
    }

}
