/*
 * Opens the bank area picker: any click on the attached view calls showDialog on the bank area
 * edit view.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class BankAreaClickListener implements View.OnClickListener {

	final HPBankAreaEditView bankArea;

	BankAreaClickListener(HPBankAreaEditView bankArea) {
		this.bankArea=bankArea;
	}

	@Override
	public void onClick(View v) {
		bankArea.showDialog();
	}

}
