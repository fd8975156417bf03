/*
 * Watches WebView navigation and starts an apk download for links that look like apk files. All
 * other links load inside the same view.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Internal WebViewClient that handles apk download links.
 */
class ApkLinkWebViewClient extends WebViewClient {

    final DownloadApkActivity activity;

    ApkLinkWebViewClient(DownloadApkActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
        // Matches ".apk" anywhere in the URL, so query strings count too. The method then returns
        // false, which leaves the WebView to handle that URL itself.
        if (url.indexOf(".apk") != -1) {
            activity.contentLayout.setVisibility(View.VISIBLE);
            new ApkDownloadThread(activity, activity, activity.handler2, url, "zzt.apk").start();
        } else {
            // Loads the link in this view and returns true, so the navigation is not also handed
            // to another app.
            mWebView.loadUrl(url);
            return true;
        }
        return false;
    }
    
}
