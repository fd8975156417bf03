/*
 * Stand-in for the Sina Weibo share SDK (com.sina.weibo.sdk, the package the app imports).
 * The handle that WeiboShareSDK gives.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

	/** false when Weibo is not installed */
	boolean registerApp();

	/** false when Weibo is not installed; otherwise the request goes to Weibo */
	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

	/** Hands the answer that Weibo sent back in intent to response; false when intent holds none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
