/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the package the app imports).
 * A web page link as a message's media object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
