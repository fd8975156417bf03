/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the package the app imports).
 * The WeChat app is not rebuilt: whether it is installed is asked of the PackageManager (package
 * com.tencent.mm), and each request that would go to it is kept in sentRequests, for a test to
 * read.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** The requests handed to WeChat, oldest first. */
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {

		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		private boolean installed() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean registerApp(String appId) {
			return installed();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!installed())
				return false;
			sentRequests.add(req);
			return true;
		}
	}
}
