/*
 * WebChromeClient for ShowHtml that logs each page-load progress update and hides the supplied
 * progress bar once loading completes.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.midario.zztong.hp.log.Logger;

class ShowHtmlChromeClient extends WebChromeClient {

    final ShowHtml html;
    final ProgressBar progressBar;

    ShowHtmlChromeClient(final ShowHtml html, final ProgressBar progressBar) {
        this.html = html;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger.debug("ShowHtml", "newProgress:" + newProgress);
        // Uses >= rather than == so the bar is still hidden if the reported progress ever exceeds
        // 100.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
