/*
 * Opens the tapped notice in NoticeDetailsActivity, first marking it read in the notice manager if
 * it was still unread.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.NoticeInfo;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeActivity activity;
	
	NoticeItemClickListener(NoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NoticeInfo noticeItem = (NoticeInfo) activity.adapter.getItem(position);
		// A position with no notice is ignored.
		if (noticeItem != null) {
			// The read flag is checked first, so opening an already-read notice causes no manager
			// write.
			if (!noticeItem.isRead()) {
				activity.noticeManager.markAsRead(noticeItem.getNoticeId());
			}

			// 跳转到详细通知
			Intent intent = new Intent(activity, NoticeDetailsActivity.class);
			// The key "noticInfo" is spelled as it stands, and the detail screen must read it the
			// same way.
			intent.putExtra("noticInfo", noticeItem);
			activity.startActivity(intent);
		}

	}

}
