/*
 * Runnable that closes the activity's alert dialog through dismissAlertDialog when run.
 */
package com.midario.framework;

class DismissAlertDialogTask implements Runnable {
	final BaseActivity appConfig;
	
	DismissAlertDialogTask(BaseActivity appconfig){
		appConfig = appconfig; 
	}

	public void run() {
		appConfig.dismissAlertDialog();
	}
}
