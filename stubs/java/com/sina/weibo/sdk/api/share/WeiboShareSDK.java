/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * The Weibo app is not rebuilt: whether it is installed is asked of the PackageManager (package
 * com.sina.weibo); each request that would go to it is kept in sentRequests, for a test to read,
 * and it answers as Weibo does, by starting the calling activity again (single top, so its
 * onNewIntent gets it) with the result (errCode 0) in the intent, which handleWeiboResponse reads.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboShareSDK {

	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

	/** The requests handed to Weibo, oldest first. */
	public static final List<SendMultiMessageToWeiboRequest> sentRequests =
			Collections.synchronizedList(new ArrayList<SendMultiMessageToWeiboRequest>());

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new Api(context);
	}

	private static class Api implements IWeiboShareAPI {

		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp() {
			try {
				context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
			if (!registerApp())
				return false;
			sentRequests.add(request);
			Intent answer = new Intent(activity, activity.getClass());
			answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			answer.putExtra(EXTRA_ERR_CODE, 0);
			activity.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE) || response == null)
				return false;
			BaseResponse baseResp = new BaseResponse();
			baseResp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
			response.onResponse(baseResp);
			return true;
		}
	}
}
