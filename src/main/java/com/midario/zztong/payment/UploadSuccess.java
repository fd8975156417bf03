package com.midario.zztong.payment;

import android.os.Bundle;

import com.midario.zztong.hp.model.MenuItem;

/**
 * Shown after the merchant's qualification upload went through; its button goes back to the home
 * screen.
 */
public class UploadSuccess extends ZZTong {

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.upload_success), false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.upload_success);
		super.onCreate(savedInstanceState);
		findViewById(R.id.goBackButton).setOnClickListener(new UploadSuccessClickListener(this));
	}

	final void transferTab() {
		onTransferTab(null);
	}
}
