/*
 * Extends the keyboard click listener with a cancel callback for HPPOSKeyboard.
 */
package com.midario.framework.ui;

public interface HPPOSKeyboard$POSKeyboardOnClickButtonLinster extends HPKeyBoard.OnClickButtonLinster{
	void onClickCancel();
}
