/*
 * Handles MineFragment's upload button: if the activity's version check passes, it starts the
 * activity's base info intent, otherwise nothing happens.
 */
package com.midario.framework.fragment;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final MineFragment fragment;

    UploadClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        if (fragment.activity.checkVersionIfNeeded(fragment.activity, true)) {
            fragment.startActivity(fragment.activity.createBaseInfoIntent());
        }
    }
}
