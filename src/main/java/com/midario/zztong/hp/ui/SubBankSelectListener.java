/*
 * Callback that receives the BankInfo a user picks from the sub-bank list.
 */
package com.midario.zztong.hp.ui;

import com.midario.zztong.hp.model.BankInfo;

public interface SubBankSelectListener {

	public void onSubBankSelected(BankInfo bankInfo);
}
