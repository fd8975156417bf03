/*
 * Cancel button of the delete-notice dialog. It only dismisses the dialog, so the notice stays.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

class NoticeCancelListener implements DialogInterface.OnClickListener {
	final NoticeItemLongClickListener listener;
	
	NoticeCancelListener(NoticeItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
