/*
 * Long-press handler that shows a two-button confirmation for deleting the pressed notice. The
 * delete button is bound to that item and the other button only cancels.
 */
package com.midario.zztong.payment;

import android.view.View;
import android.widget.AdapterView;

import com.midario.zztong.hp.model.NoticeInfo;

class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final NoticeActivity activity;
	
	NoticeItemLongClickListener(NoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		final NoticeInfo noticeItem = (NoticeInfo) activity.adapter.getItem(position);
		
		activity.showAlertDialogTwoButtons(activity, "提示", "是否删除该通知", 
				true, new NoticeDeleteListener(this, noticeItem), new NoticeCancelListener(this));
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
