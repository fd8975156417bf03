/*
 * Runnable posted by dismissProgressDialog that closes and forgets the activity's progress dialog
 * on the UI thread.
 */
package com.midario.framework;

import com.midario.zztong.hp.log.Logger;

class DismissProgressTask implements Runnable {
    final BaseActivity activity;

    DismissProgressTask(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    public void run() {
        try {
            if (activity.progressDialog != null) {
                Logger.debug("result","actually dismiss progress dialog");
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The field is cleared even when dismiss throws, so the next show starts from null.
            activity.progressDialog = null;
        }
    }
}
