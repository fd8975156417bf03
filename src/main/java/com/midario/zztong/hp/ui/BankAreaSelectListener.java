/*
 * Callback that receives the AreaInfo a user picks from the bank area list.
 */
package com.midario.zztong.hp.ui;

import com.midario.zztong.hp.model.AreaInfo;

public interface BankAreaSelectListener {
	public void onBankAreaSelected(AreaInfo area);
}
