/*
 * Opens SettingActivity from the fragment's activity when MineFragment's title-bar settings text
 * is tapped.
 */
package com.midario.framework.fragment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.payment.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final MineFragment fragment;
    SettingClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, SettingActivity.class);
        fragment.activity.startActivity(intent);
    }
}
