/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the package the app imports).
 * The handle that WXAPIFactory gives.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	/** false when WeChat is not installed */
	boolean registerApp(String appId);

	/** false when WeChat is not installed; otherwise the request goes to WeChat */
	boolean sendReq(BaseReq req);
}
