/*
 * Handles the getUserNotices.do reply for CoreService: it parses the body, syncs the notice list
 * and server sync time into service.noticeDb, and shows a notification for the latest notice when
 * something is unread. Replies to other request codes are ignored.
 */
package com.midario.framework;

import android.text.TextUtils;

import com.midario.zztong.hp.model.NoticeInfo;
import com.midario.zztong.hp.log.Logger;

import java.util.Hashtable;
import java.util.List;

import lua.table.data.model.DataMap;

class NoticeResponseHandler implements NetResponseListener {
	final CoreService service;

	NoticeResponseHandler(CoreService service) {
		this.service = service;
	}

	@Override
	public void onNetResponse(String requestCode,
			Hashtable<String, Object> response, boolean exceptionOccured,
			boolean isBinary) {

		Logger.info(CoreService.TAG, "mainActivity.Do_ZztNewVerifyVersion----------------");

		if (requestCode.equals("getUserNotices.do")) {
			try {
				byte[] respdata = (byte[]) response.get("respData");

				// The early returns still run the finally block, so the database is closed on
				// every path through getUserNotices.do.
				if (respdata == null) {
					Logger.info(CoreService.TAG, "---callbackNetResponse-------异常  data is null-----------");
					return;
				}

				DataMap lt = ResponseParser.parse(respdata, isBinary);

				if (lt == null) {

					Logger.info(CoreService.TAG, "----callbackNetResponse------异常  luaTable is null-----------");
					return;
				}

				String items = (String) lt.get("items");

				String serverSyncDate = (String) lt.get("lastUpdateTime");

				List<NoticeInfo> noticeList = NoticeInfo.parseNotices(lt, items);

				service.noticeDb.syncNotices(noticeList, serverSyncDate);

				// 有数据并且是数字
				if (service.activity != null && service.noticeDb.hasUnread()
						&& !TextUtils.isEmpty(items)
						&& TextUtils.isDigitsOnly(items)
						&& Integer.parseInt(items) > 0) {
					Logger.info(CoreService.TAG, "items---执行通知" + items);

					NoticeInfo notice = service.noticeDb.getLatestNotice();

					service.showNewNoticeNotification(notice);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				Logger.info(CoreService.TAG, "执行最后刷新权限操作----关闭DB");
				service.noticeDb.close();
			}
		}
	}
}
