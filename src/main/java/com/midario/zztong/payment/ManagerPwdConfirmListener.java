package com.midario.zztong.payment;

import com.midario.ui.dialog.AlertDialogBuilder;
import com.midario.ui.dialog.DialogCallback;
import com.midario.zztong.hp.message.AccountManager;

class ManagerPwdConfirmListener implements DialogCallback {
	final ManagerGuestruePwdActivity activity;
	
	ManagerPwdConfirmListener(ManagerGuestruePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(AlertDialogBuilder builder) {
		// The dialog is dismissed first. The gesture password and stored credentials are then
		// cleared before the login screen opens with flag 1.
		builder.dismiss();
        activity.removeGesturePwd();
        AccountManager.clearStoredCredentials();
        activity.gotoLogin(1);
	}
}
