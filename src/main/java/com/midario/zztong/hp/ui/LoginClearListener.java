/*
 * Empties the login item's text field when the clear button is clicked.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class LoginClearListener implements View.OnClickListener {

	final LoginTextItemView item;

	LoginClearListener(LoginTextItemView loginTextItemView) {
		this.item = loginTextItemView;
	}

	@Override
	public void onClick(View arg0) {
		item.textEdit.setText("");
	}

}
