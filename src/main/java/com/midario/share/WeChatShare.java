/*
 * Sends content to WeChat as a web page link through the WeChat SDK, to a chat or to the timeline.
 * init creates and registers the API object that share uses, so it must run first. The message
 * carries the content's title, summary and target URL, plus a thumbnail read from the app's
 * assets.
 */
package com.midario.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 微信分享功能
 */
public class WeChatShare extends ShareHandler {

	private com.tencent.tauth.Tencent tencentApi = null;
	
	private IWXAPI wxApi = null;
	private Context context;
	private Activity activity;	
	
	/**
	 * Appends a millisecond timestamp to the type: "webpage" at time 1000 gives "webpage1000", and
	 * a null type gives the bare timestamp.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * Copies the whole asset into memory in 4 KB chunks until read returns -1; any IOException
	 * goes to the caller.
	 */
	private byte[] readAsset(String path) throws IOException
	{
		InputStream stream = context.getAssets().open(path);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buf = new byte[1024 * 4];

		while (true)
		{
			int nRead = stream.read(buf);

			if (-1 == nRead)
			{
				break;
			}

			os.write(buf, 0, nRead);
		}
		return os.toByteArray();
	}

	@Override
	public void init(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void share(ShareContent content) {
		if (null != content) {
			shareToWeChat(content);
		}
	}
	
	public void shareToWeChat(ShareContent content)	{
		WXTextObject textObj = new WXTextObject();
		textObj.text = content.getSummary();

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = content.getTargetUrl();
		
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content.getTitle();
		msg.description = content.getSummary();
		// If the asset can't be read, the stack trace is printed and the message is sent without a
		// thumbnail.
		try {
			msg.thumbData = readAsset("ic_launcher.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Only MODLE_WECHAT goes to a chat; any other model, null included, posts to the timeline.
		if (ShareModel.MODLE_WECHAT == content.getModel())
			req.scene = SendMessageToWX.Req.WXSceneSession;
		else
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
	
}
