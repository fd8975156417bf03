/*
 * Generic web page screen. onCreate reads a title and a URL from Intent extras. For three charge
 * titles it hides the title bar and shows a back-to-home button; for the help center it can show a
 * list instead of a page; otherwise it loads the URL in a JavaScript-enabled WebView with its own
 * clients. The static params map is shared by all callers: getOrderParams fills it from an order,
 * while showLoadError and onResume clear it. mapErrorMessage turns a URL-encoded key=value&...
 * string into a DataMap of DES-decrypted values.
 */
package com.midario.zztong.payment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import lua.table.data.model.DataMap;
import lua.table.data.model.DataMap;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.DesCipher;
import com.midario.zztong.hp.model.MenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用的显示web页面
 */
public class ShowHtml extends ZZTong implements View.OnClickListener {
	private String htmlUrl;
	public WebView webView;
	/**
	 * Static, so its entries outlive any one screen and are shared with every caller of
	 * getOrderParams.
	 */
	public static Map<String, String> params = new HashMap<String, String>();

	DataMap mapErrorMessage(String Httpresult) {
		DataMap map = new DataMap();
		try {
			// The whole string is decoded as UTF-8 once before splitting; if that fails the error
			// dialog is shown and the raw string is still parsed.
			Httpresult = URLDecoder.decode(Httpresult, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			showLoadError();
		}

		String[] keyValue = Httpresult.split("&");
		String[] keyValue1;
		for (int i = 0; i < keyValue.length; i++) {
			keyValue1 = keyValue[i].split("=");
			// Pairs without a value are dropped and only the first value is used: for
			// a=X&b=&c=Y=Z, a gets X and c gets Y, each decrypted, and b is skipped.
			if (keyValue1.length > 1) {
				String decrypt = null;
				try {
					// A decrypt failure shows the error dialog, which also clears the shared
					// params.
					decrypt = DesCipher.decrypt(keyValue1[1],
							"YOUR_DES_KEY_HERE");
				} catch (Exception e) {
					e.printStackTrace();
					showLoadError();
				}
				map.put(keyValue1[0], new String(decrypt));
			}
		}
		return map;
	}

	public Map<String, String> getOrderParams(DataMap order) {
		try {
			// Order fields are renamed, for example cMerName to merchantName and pOrderId to
			// orderId. A value that is not a String stops the fill, and showLoadError then clears
			// the map.
			params.put("transAmount", (String) order.get("transAmount"));
			params.put("merchantName", (String) order.get("cMerName"));
			params.put("terminalId", (String) order.get("terminalId"));
			params.put("orderId", (String) order.get("pOrderId"));
			params.put("type", (String) order.get("type"));
			params.put("pSubTime", (String) order.get("pSubTime"));
			params.put("merchantId", (String) order.get("cMerId"));
			params.put("merchantCountry", (String) order.get("cMerCountry"));
		} catch (Exception e) {
			showLoadError();
		}
		return params;
	}

	public void showLoadError() {
		// The shared params are cleared before the alert, whose button is handled by
		// ShowHtmlExitListener.
		if (params != null) {
			params.clear();
		}
		showAlertDialog(this, getResources().getString(R.string.tip_title),
				getResources().getString(R.string.get_orderid_fail), false,
				new ShowHtmlExitListener(this));
	}

	@Override protected boolean hasTitleBar() {
		return true;
	}

	@Override public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.register_title), true);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_goToFunction:
			finish();
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.showhtml);
		super.onCreate(savedInstanceState);
		// The title extra must be present; it is compared against three charge titles, and any
		// other title is shown in the title bar instead.
		if (getIntent().getStringExtra("ShowHtml_Title_Key").equals(
				this.getString(R.string.phone_charge))
				|| getIntent().getStringExtra("ShowHtml_Title_Key").equals(
						this.getString(R.string.qb_charge))
				|| getIntent().getStringExtra("ShowHtml_Title_Key").equals(
						this.getString(R.string.game_charge))) {
			titleBar.setVisibility(View.GONE);
			// 增加底部的返回首页按钮
			View back = findViewById(R.id.btn_goToFunction);
			back.setOnClickListener(this);
		} else {
			titleBar.setTitleText(getIntent().getStringExtra("ShowHtml_Title_Key"));
			findViewById(R.id.btn_goToFunction).setVisibility(View.GONE);
		}
		webView = (WebView) findViewById(R.id.userServiceWebView);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		View lv = findViewById(android.R.id.list);
		// For the help center title, when the layout has a list view, the list is shown and no
		// page is loaded, so htmlUrl stays unset.
		if (getString(R.string.Help_center).equals(
				getIntent().getStringExtra("ShowHtml_Title_Key"))&&(lv!=null)) {
			lv.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		} else {
			WebSettings webSettings = webView.getSettings();

			webSettings.setJavaScriptEnabled(true);
			webView.setHorizontalScrollBarEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setDownloadListener(new ShowHtmlDownloadListener(this));

			// 以web方式跳转页面
			webView.requestFocus();// 触摸焦点起作用.如果不设置,则在点击网页文本输入框时,不能弹出软键盘及不响应其他的一些事件。
			htmlUrl = getIntent().getStringExtra("ShowHtml_Html_Path_Key");

			Logger.debug("ShowHtml", "mallUrl:"+htmlUrl);

			webView.loadUrl(htmlUrl);
			webView.setWebViewClient(new ShowHtmlWebViewClient(this));
			webView.setWebChromeClient(new ShowHtmlChromeClient(this,
					progressBar));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String a = getIntent().getStringExtra("ShowHtml_Title_Key");
		// On a charge page back returns to the function tab, and on any other page it finishes;
		// every key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (a.equals(getString(R.string.phone_charge))
					|| a.equals(getString(R.string.qb_charge))
					|| a.equals(getString(R.string.game_charge))) {
				onFunctionTab(null);
			} else {
				finish();
			}
		}
		return false;
	}

	@Override protected void onResume() {
		super.onResume();
		Logger.info("TAG","onResume"+htmlUrl);
		// The page is loaded again on every resume, including the first one right after onCreate
		// loaded it, and the shared params are cleared.
		webView.loadUrl(htmlUrl);
		if(params != null) {
			params.clear();
		}
	}

}
