/*
 * Posts content to Weibo through the Weibo share SDK as one multi-message holding text, an image
 * and a web page object, all built from the same ShareContent. init creates and registers the API
 * object and stores the activity, and share needs both, so init must come first. The image and the
 * page thumbnail both come from the same launcher asset, read into bytes by readAsset.
 */
package com.midario.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WeiboShare extends ShareHandler {

	private IWeiboShareAPI weiboApi;
	private Context context;
	private Activity activity;
	
	/**
	 * Reads the asset fully in 4 KB chunks; an IOException from opening or reading goes to the
	 * caller.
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
	
	private ImageObject buildImageObject(ShareContent content) {
		ImageObject imageObject = new ImageObject();
		imageObject.identify = Utility.generateGUID();
		imageObject.title = content.getTitle();
		imageObject.description = content.getSummary();
		imageObject.actionUrl = content.getTargetUrl();
		// On a read failure, the stack trace is printed and the image object is returned without a
		// bitmap.
		try {
			byte[] buf = readAsset("ic_launcher.jpg");
			imageObject.setImageObject(BitmapFactory.decodeByteArray(buf, 0, buf.length));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageObject;
	}
	
	private TextObject buildTextObject(ShareContent content) {
		TextObject textObject = new TextObject();
		textObject.text = content.getSummary();
		textObject.title = content.getTitle();
		textObject.actionUrl = content.getTargetUrl();
		return textObject;
	}
	
	private WebpageObject buildWebpageObject(ShareContent content) {
		WebpageObject webpage = new WebpageObject();
		webpage.identify = Utility.generateGUID();
		webpage.title = content.getTitle();
		webpage.description = content.getSummary();
		// A failed read leaves thumbData unset, and the page object is still returned and sent.
		try {
			webpage.thumbData = readAsset("ic_launcher.jpg");			
		} catch (IOException e) {
			e.printStackTrace();
		}
		webpage.actionUrl = content.getTargetUrl();
		webpage.defaultText = content.getSummary();
		return webpage;
	}
	
	public IWeiboShareAPI getWeiboApi() {
		return weiboApi;
	}
	
	@Override
	public void init(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		this.weiboApi = WeiboShareSDK.createWeiboAPI(this.context, "YOUR_WEIBO_APP_KEY");
		this.weiboApi.registerApp();
	}

	@Override
	public void share(ShareContent content) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = buildTextObject(content);
		// All three parts are filled from the same content, so the title, summary and target URL
		// appear in each.
		weiboMessage.imageObject = buildImageObject(content);
		weiboMessage.mediaObject = buildWebpageObject(content);				
		SendMultiMessageToWeiboRequest auth = new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, so two shares in the same
		// millisecond get the same id.
		auth.transaction = String.valueOf(System.currentTimeMillis());
		auth.multiMessage = weiboMessage;
		weiboApi.sendRequest(activity, auth);
	}
	
}
