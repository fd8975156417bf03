/*
 * Handles the guide's finish button: stores ISFIRST as 1 in the guide activity's preferences,
 * opens Welcome and finishes the guide activity so Back does not return to it.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final GuideAdapter adapter;

    GuideFinishClickListener(GuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor correntEditor = this.adapter.activity.prefs.edit();
        if (correntEditor != null) {
            // 标记引导页已看过
            correntEditor.putInt("ISFIRST", 1);
            // commit writes synchronously, so the value is stored before the next screen starts;
            // with a null editor the write is skipped but navigation still happens.
            correntEditor.commit();
        }
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity.getApplicationContext(), Welcome.class);
        this.adapter.activity.startActivity(intent);
        this.adapter.activity.finish();
    }
}
