/*
 * Handles a pick in the sub-bank list by closing the dialog and, when a listener is set, handing
 * it the chosen BankInfo.
 */
package com.midario.zztong.hp.ui;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.BankInfo;

class SubBankItemClickListener implements AdapterView.OnItemClickListener {

	final HPSubBankEditView subBank;

	SubBankItemClickListener(HPSubBankEditView hpSubBankEditView) {
		this.subBank = hpSubBankEditView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		subBank.dialog.dismiss();
		if (subBank.listener != null) {
			subBank.dismissDialog();
			// Adapter items must be BankInfo or the cast throws ClassCastException.
			subBank.listener
					.onSubBankSelected((BankInfo) (parent.getAdapter()
							.getItem(position)));
		}
	}

}
