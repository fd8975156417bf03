/*
 * Receives the outcome of a QQ or Qzone share and writes a log line under the tag "result" for
 * cancel, error or success, ignoring the error details and result object.
 */
package com.midario.share;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final QqShare qqShare;

    QqShareListener(QqShare qqShare) {
        this.qqShare = qqShare;
    }

    @Override
    public void onCancel() {
        Log.i("result", "QQ分享取消");
    }

    @Override
    public void onError(UiError uiError) {
        Log.i("result", "QQ分享错误");
    }

    @Override
    public void onComplete(Object arg0) {
        Log.i("result", "QQ分享成功");
    }
}
