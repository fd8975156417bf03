/*
 * Confirm button of the delete-notice dialog, bound to the one notice that was long-pressed.
 */
package com.midario.zztong.payment;

import android.content.DialogInterface;

import com.midario.zztong.hp.model.NoticeInfo;

class NoticeDeleteListener implements DialogInterface.OnClickListener {

	final NoticeItemLongClickListener listener;
	final NoticeInfo noticeItem;
	
	NoticeDeleteListener(NoticeItemLongClickListener listener, NoticeInfo noticeItem) {
		this.listener = listener;
		this.noticeItem = noticeItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Marks the notice deleted by id in the notice manager, then refreshes the list by giving
		// the adapter the manager's current notices.
		listener.activity.noticeManager.markDeleted(noticeItem.getNoticeId());

		listener.activity.adapter.setNotices(listener.activity.noticeManager.getNotices());
	}

}
