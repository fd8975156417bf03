/*
 * Handles downloads started inside the ShowHtml web view. It logs the request details, hands the
 * URL to an ACTION_VIEW intent through ShowHtml.startActivity, and then calls
 * ShowHtml.finishActivity.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.midario.zztong.hp.log.Logger;

class ShowHtmlDownloadListener implements DownloadListener {

    final ShowHtml html;

    ShowHtmlDownloadListener(final ShowHtml html) {
        this.html = html;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        Logger.debug("tag", "url=" + url);
        Logger.debug("tag", "userAgent=" + userAgent);
        Logger.debug("tag", "contentDisposition=" + contentDisposition);
        Logger.debug("tag", "mimetype=" + mimetype);
        Logger.debug("tag", "contentLength=" + contentLength);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        html.startActivity(intent);
        // Runs right after the viewer intent is sent, so the web page is closed instead of staying
        // open behind the viewer.
        html.finishActivity();
    }

}
