/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk, the package the app imports).
 * A plain text as a message's media object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
