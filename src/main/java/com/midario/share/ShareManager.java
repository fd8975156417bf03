/*
 * Builds the share handler for a chosen ShareModel and a default ShareContent. create stores the
 * context and activity in static fields and initializes the handler. createDefaultContent reads
 * that stored context for the app name, so create must run first.
 */
package com.midario.share;

import android.app.Activity;
import android.content.Context;

import com.midario.framework.util.FileUtils;
import com.midario.zztong.payment.R;

public class ShareManager {

	private static Context context;
	private static Activity activity;

	public static ShareHandler handler;
	
	public static ShareHandler create(Context context, Activity activity, ShareModel model)	{
		ShareManager.context = context;
		ShareManager.activity = activity;
		
		// Both QQ models map to QqShare and both WeChat models map to WeChatShare. The handler
		// later reads the content's model to pick the exact destination.
		switch (model) {
			case MODLE_TENCENT:
			case MODLE_TENCENT_ZQONE:
				handler = new QqShare();
				break;
				
			case MODLE_WECHAT:	
			case MODLE_WECHAT_FRIEND:
				handler = new WeChatShare();
				break;
			
			case MODLE_SINAWEIBO:
				handler = new WeiboShare();
				break;
				
			default:
				break;
		}
		
		if (null != handler)
			handler.init(ShareManager.context, ShareManager.activity);
		return handler;
	}
	
	public static ShareContent createDefaultContent()	{
		ShareContent content = new ShareContent();
		content.setTitle(context.getString(R.string.app_name));
		content.setPageUrl(ShareConfig.siteUrl);
		content.setSummary(ShareConfig.promoText);
		String iconPath = FileUtils.getLauncherIconPath();
		if (iconPath != null && iconPath.length() > 0)
			content.setImageLocalUrl(iconPath);
		content.setTargetUrl(ShareConfig.siteUrl);
		content.setAppName(context.getString(R.string.app_name));		
		return content;		
	}
	
}
