/*
 * Periodic job for CoreService that re-queues itself on the service handler. When an activity is
 * attached and the network is up, it opens a fresh notice database and asks the service to fetch
 * user notices.
 */
package com.midario.framework;

import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.log.Logger;

/**
 * 订阅通知运行程序. 作用:每隔5分钟执行一次
 * 
 */
class NoticeRefreshTask implements Runnable {
	final CoreService service;

	NoticeRefreshTask(CoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Logger.info(CoreService.TAG, "请求服务器---------------CoreService");

		if (service.handler == null) {
			Logger.info(CoreService.TAG, "handler------is null---------CoreService");
		} else {
			Logger.info(CoreService.TAG, "handler---" + service.handler.toString());

			// 在handler中,继续执行这个定时线程
			service.handler.postDelayed(this, 300000L);

			if (service.activity != null) {

				Logger.info(CoreService.TAG, "请求服务器---------------mainActivity not null");

				boolean isConnected = service.activity.isNetworkConnected();

				if (isConnected) {

					Logger.info(CoreService.TAG, "发送网络请求。。。。初始化noticeDB");

					// A new helper is made on each run; NoticeResponseHandler closes
					// service.noticeDb once the reply is handled.
					service.noticeDb = new NoticeDataHelper(service.activity);

					service.fetchUserNotices();
				}

				else {
					Logger.info(CoreService.TAG, "请求网络不成功------------CoreServices");
				}
			}

		}
	}
}
