package com.midario.zztong.payment;

import android.os.Bundle;

import com.midario.zztong.hp.model.MenuItem;

/**
 * Shows the notes on what the current version brings (opened from the about screen).
 */
public class VersionInstruction extends ZZTong {

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(getString(R.string.about_instruction), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.version_instruction);
		super.onCreate(savedInstanceState);
	}
}
