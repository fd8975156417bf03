/*
 * Stand-in for the Tencent QQ open SDK (QQ Connect).
 * The app's listener for the outcome of a share.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
