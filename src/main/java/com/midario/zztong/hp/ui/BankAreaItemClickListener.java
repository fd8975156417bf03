/*
 * Handles a pick in the bank area list by closing the dialog, then passing the chosen AreaInfo to
 * the view's listener when one is set.
 */
package com.midario.zztong.hp.ui;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.AreaInfo;

class BankAreaItemClickListener implements AdapterView.OnItemClickListener {

	final HPBankAreaEditView bankArea;

	BankAreaItemClickListener(HPBankAreaEditView hpBankAreaEditView) {
		this.bankArea = hpBankAreaEditView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog closes even without a listener; adapter items must be AreaInfo or the cast
		// throws ClassCastException.
		bankArea.dismissDialog();
		if (bankArea.listener != null) {
			bankArea.listener
					.onBankAreaSelected((AreaInfo) (parent.getAdapter()
							.getItem(position)));
		}
	}

}
