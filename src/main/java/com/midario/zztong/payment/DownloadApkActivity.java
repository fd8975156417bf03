/*
 * Loads the page named by the "updateurl" Intent extra into a WebView with JavaScript enabled,
 * alongside a progress bar and a percent label. A DownloadHandler, a touch listener and
 * ApkLinkWebViewClient each receive this activity. installApk passes a file to the system package
 * installer. The back key is consumed, so it can't close this screen.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.zztong.hp.model.MenuItem;

import java.io.File;

public class DownloadApkActivity extends ZZTong{

	private WebView webView;
	RelativeLayout contentLayout;
	ProgressBar progressBar;
	TextView percentText;
	
	private String updateUrl;
	
	Handler handler2;
	
	/**
	 * ACTION_VIEW with the APK MIME type and a file Uri opens the system installer.
	 * FLAG_ACTIVITY_NEW_TASK starts it as a new task.
	 */
	void installApk(File file){
		Intent intent = new Intent();    
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setAction(android.content.Intent.ACTION_VIEW);    
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");  
        startActivity(intent);
	}
	
	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.download_apk_title), false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_download_apk);
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.download_webview);
		contentLayout = (RelativeLayout) findViewById(R.id.download_content_rl);
		progressBar = (ProgressBar) findViewById(R.id.update_apk_progressbar);
		percentText = (TextView) findViewById(R.id.update_apk_percent_tv);
		
		handler2 = new DownloadHandler(DownloadApkActivity.this);

		DownloadTouchListener dl = new DownloadTouchListener(DownloadApkActivity.this);
		contentLayout.setOnTouchListener(dl);

		webView.getSettings().setJavaScriptEnabled(true);
		updateUrl = getIntent().getStringExtra("updateurl");
		webView.loadUrl(updateUrl);
		webView.setWebViewClient(new ApkLinkWebViewClient(DownloadApkActivity.this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
