/*
 * Lists the share destinations; SharePopup maps grid names to these values, and ShareManager maps
 * them to handlers.
 */
package com.midario.share;

public enum ShareModel {
	MODLE_TENCENT,
	MODLE_TENCENT_ZQONE,
	MODLE_WECHAT,
	MODLE_WECHAT_FRIEND,
	MODLE_SINAWEIBO;
}
