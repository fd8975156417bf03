/*
 * Opens the sub-bank picker: a click on the attached view calls showDialog.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class SubBankClickListener implements View.OnClickListener {

	final HPSubBankEditView subBank;

	SubBankClickListener(HPSubBankEditView subBank) {
		this.subBank = subBank;
	}

	@Override
	public void onClick(View v) {
		subBank.showDialog();
	}

}
