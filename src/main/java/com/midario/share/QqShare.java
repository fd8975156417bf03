/*
 * Shares content through the Tencent QQ SDK, to a QQ chat or to Qzone depending on the
 * ShareContent's model. init must run first: it stores the context and activity and creates the
 * Tencent instance that both share paths call, and ShareManager.create does this. Results go to a
 * QqShareListener, which only logs them.
 */
package com.midario.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.c.d;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare extends ShareHandler {

	private Context context;
	private Activity activity;
	private Tencent tencentApi = null;
	
	public Tencent getTencentApi() {
		return tencentApi;
	}
	
	@Override
	public void init(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		this.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context);	
	}

	@Override
	public void share(ShareContent content) {
		// A null content is ignored, and models other than the two QQ ones fall to default and do
		// nothing.
		if (null != content) {	
			switch (content.getModel()) {
				case MODLE_TENCENT:
					shareToQq(content);
					break;
				case MODLE_TENCENT_ZQONE:
					shareToQzone(content);
					break;
				default:
					break;
			}
		}
		
	}
	
	public void shareToQq(ShareContent content) {		
		Bundle params = new Bundle();
		params.putString("targetUrl", content.getTargetUrl());
		params.putString("title", content.getTitle());
		params.putString("imageLocalUrl", content.getImageLocalUrl());
		params.putString("summary", content.getSummary());
		params.putString("appName", content.getTitle());
		params.putString("site", content.getTitle() + "YOUR_QQ_APP_ID");	
		tencentApi.a(activity, params, new QqShareListener(this));
	}
	
	public void shareToQzone(ShareContent content) {
		new d(context, tencentApi.b());
		Bundle params = new Bundle();      
		params.putInt("req_type", 1);
		params.putString("title", content.getTitle());
		params.putString("summary", content.getSummary());
		params.putString("targetUrl", content.getTargetUrl());
		params.putInt("cflag", 1);
		// Qzone gets its image as a list of remote URLs, here one fixed address, rather than the
		// local icon path used for QQ.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add("http://static.payapp.example/web/NFCPOS/nfcposicon.jpg");
		params.putStringArrayList("imageUrl", imageUrls);
		tencentApi.b(activity, params, new QqShareListener(this));
	}

}
