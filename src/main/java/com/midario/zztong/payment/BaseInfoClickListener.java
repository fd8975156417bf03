/*
 * Click handler that picks the next screen from the BaseInfo activity: the bill query screen when
 * an upload succeeded, the intent BaseInfo builds itself when AccountManager reports NOUPLOAD, and
 * otherwise the qualification information screen.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;

import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;

class BaseInfoClickListener implements View.OnClickListener {
    final BaseInfo info;

    BaseInfoClickListener(BaseInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        // isUploadSuccess is checked first, so a successful upload wins whatever AccountManager
        // reports.
        if (info.isUploadSuccess()) {
            intent.setClass(info, QueryBills.class);

        } else if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
            intent = info.createBaseInfoIntent();

        } else {
            intent.setClass(info, QualificationInformation.class);
        }
        info.startActivity(intent);

    }
}
