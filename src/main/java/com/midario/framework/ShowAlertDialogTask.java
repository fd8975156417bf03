/*
 * Runnable that builds and shows an alert dialog on the UI thread with up to three buttons.
 * BaseActivity.showAlertDialogFull creates it with every argument, and run stores the new dialog
 * in the activity's alertDialog field, which later requests check so that dialogs do not stack.
 */
package com.midario.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.midario.zztong.hp.log.Logger;

class ShowAlertDialogTask implements Runnable {
    final BaseActivity activity;
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean cancelable;
    private DialogInterface.OnClickListener listener1;
    private DialogInterface.OnClickListener listener2;
    private String neutral;
    private DialogInterface.OnClickListener listener3;


    public ShowAlertDialogTask(BaseActivity baseactivity, Context context, String title, String message, boolean cancelable, String positiveText, DialogInterface.OnClickListener listener1,
                               String negativeText, DialogInterface.OnClickListener listener2,String neutral,DialogInterface.OnClickListener listener3) {
        this.activity = baseactivity;
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText= negativeText;
        this.cancelable = cancelable;
        this.listener1 = listener1;
        this.listener2 = listener2;
        this.neutral = neutral;
        this.listener3 = listener3;
    }

    public void run() {
        try {
            // A request that arrives while an alert is showing is dropped, not queued, so the
            // first alert stays.
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                Logger.info("", "ignore show request");
            } else {
                // The progress dialog is hidden before the alert appears.
                activity.dismissProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                // The positive button is always added, with the platform OK text when positiveText
                // is null or empty.
                if (TextUtils.isEmpty(positiveText)) {
                    builder.setPositiveButton(android.R.string.ok, listener1);
                } else {
                    builder.setPositiveButton(positiveText, listener1);
                }

                builder.setNeutralButton(neutral,listener3);
                // A negative button appears only if listener2 is given; its text falls back to the
                // platform Cancel.
                if (listener2 != null) {
                    if (TextUtils.isEmpty(negativeText)) {
                        builder.setNegativeButton(android.R.string.cancel, listener2);
                    } else {
                        builder.setNegativeButton(negativeText, listener2);
                    }
                }
                builder.setCancelable(cancelable);
                // Kept on the activity so dismissAlertDialog and the check above can find it.
                activity.alertDialog = builder.create();
                activity.alertDialog.show();
            }

        } catch (Exception e) {
            // Any failure while building or showing is printed and the request is dropped.
            e.printStackTrace();
        }
    }
}
