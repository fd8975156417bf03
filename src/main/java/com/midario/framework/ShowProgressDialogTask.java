/*
 * Runnable that replaces the activity's progress dialog with a new one on the UI thread, so at
 * most one is shown per activity.
 */
package com.midario.framework;

import android.app.ProgressDialog;
import android.content.Context;

import com.midario.zztong.hp.log.Logger;

class ShowProgressDialogTask implements Runnable {
    final BaseActivity activity;
    private Context context;
    private String title;
    private String message;
    private int style;
    private boolean cancelable;
    private int max;

    public ShowProgressDialogTask(BaseActivity baseactivity, Context context, ProgressDialog progressDialog, String title, String message, int style, boolean cancelable, int max) {
        this.activity = baseactivity;
        this.context = context;
        this.title = title;
        this.message = message;
        this.style = style;
        this.cancelable = cancelable;
        this.max = max;
    }


    public void run() {
        try {
            // Any existing dialog is closed first; a failure there is printed and does not stop
            // the new dialog.
            if (activity.progressDialog != null) {
                Logger.debug("", "actually dismiss progress dialog");
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The field is set before show so dismissProgressDialog can reach the new dialog.
            activity.progressDialog =  new ProgressDialog(context);
            activity.progressDialog.setTitle(title);
            activity.progressDialog.setMessage(message);
            // Style and max come from the callers; showStyledProgress passes max 100.
            activity.progressDialog.setProgressStyle(style);
            activity.progressDialog.setCancelable(cancelable);
            activity.progressDialog.setMax(max);
            Logger.debug("", "actually show progress dialog");

            activity.progressDialog.show();
        } catch (Exception e) {
            // A failure while creating or showing is logged and no dialog appears.
            Logger.error("", "RunnableShowProgressDialog", e);
        }
    }

}
