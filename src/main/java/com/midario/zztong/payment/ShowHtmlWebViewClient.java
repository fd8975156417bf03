package com.midario.zztong.payment;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midario.framework.AppConfig;
import com.midario.framework.ResponseParser;
import com.midario.framework.swiper.TransType;
import com.midario.zztong.hp.log.Logger;

import java.util.Hashtable;

class ShowHtmlWebViewClient extends WebViewClient {

    final ShowHtml html;

    ShowHtmlWebViewClient(final ShowHtml html) {
        this.html = html;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling stops any page with a certificate problem from loading, and no prompt is
        // shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("ShowHtml", url);
        if (url.equals("vpos://exit") || url.equals("vpos://getUserName")
                || url.equals("handpaycolorful://getUserName")
                || url.startsWith("vpos://getUserLocation")
                || url.startsWith("vpos://mallPayment")) {
            // these schemes are consumed without loading anything
        } else if (url.startsWith("tel://")) {
            try {
                String[] phone = url.split("//");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone[1]));
                html.startActivity(intent);
            } catch (Exception e) {
            }

        } else if (url.startsWith("vpos://payment")) {
            try {
                url = url.replace("vpos://payment?", "");
                lua.table.data.model.DataMap order = html.mapErrorMessage(url);
                Logger.info("TAG","打印商城订单信息");
                ResponseParser.print(order);
                // Order parameters go into the static ShowHtml.params, not into the intent extras.
                ShowHtml.params = html.getOrderParams(order);
                TransType type = TransType.SUPER_TRANS;
                Hashtable<String, Object> params = new Hashtable<String, Object>();
                params.put("action", (byte) 17);
                AppConfig.getInstance().putValue("transationType","PurchaseAdvice");
                Intent intent = html.buildIntent(html, VPOS.class, params);
                intent.putExtra("forresult", false);
                html.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Logger.info("fyang", "直接加载url");
            view.loadUrl(url);
        }
        return true;
    }

}
