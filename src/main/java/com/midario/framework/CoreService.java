/*
 * Android service that fetches the user's notices and posts them as system notifications. onCreate
 * builds a main-thread handler and the response callback, then attaches the current activity,
 * which posts a NoticeRefreshTask to that handler. fetchUserNotices sends the stored update time
 * to getUserNotices.do asynchronously, with replies going to the callback, and
 * showNewNoticeNotification displays one notice under a fixed id.
 */
package com.midario.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.midario.zztong.payment.NoticeDetailsActivity;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ZZTApplication;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.NoticeInfo;

import java.util.Hashtable;

public class CoreService extends Service {

	public static final String TAG = CoreService.class.getName();

	/**
	 * Set in onCreate before attachActivity runs, and passed to every fetch as the reply target.
	 */
	private NetResponseListener requestCallback;
	private ServiceBinder binder = new ServiceBinder(this);
	
	/**
	 * 显示Notice的窗口的通知管理类
	 */
	public NotificationManager notificationManager;

	/**
	 * Main-looper handler; null before onCreate and after onDestroy, so attachActivity needs the
	 * service to be created.
	 */
	Handler handler;
	BaseActivity activity;
	NoticeDataHelper noticeDb;

	/**
	 * 更新后台已经收到的NoticeList
	 * 
	 */
	final void fetchUserNotices() {
		
		try {	
			String updateTime = noticeDb.getUserUpdateTime();
			// A null stored time becomes an empty string so the parameter is always present.
			if (TextUtils.isEmpty(updateTime)) {
				updateTime = "";
			}
			
			Logger.info("fdl", "time=" + updateTime);
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("channel", AppConfig.channel);
			params.put("clientChannel", ZZTConfig.seedText);
			params.put("updateTime", updateTime);
			
			NetConnector.connectAsyncWithCallback(requestCallback, "getUserNotices.do", params);
		}catch (Exception e) {
			// If reading the time or sending fails, the notice database is closed.
			e.printStackTrace();
			Logger.info(TAG,"获取时间异常 =======即时捕获关闭数据库");
			noticeDb.close();
		}
		
	}

	/**
	 * 初始化Android系统的通知管理服务
	 */
	private void initNotificationManager() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 清除所有的Notification
	 */
	public void cancelAllNotifications() {
		Logger.info(TAG, "clearAllNotify-----------CoreService");
		notificationManager.cancelAll();
	}

	/**
	 * 将运行的activity与Service相关联起来
	 * 
	 * @param activity
	 *            最新启动的activity
	 */
	public void attachActivity(BaseActivity activity) {
		this.activity = activity;
		// Posted rather than run, so the task runs later on the main thread even when called from
		// another thread.
		handler.post(new NoticeRefreshTask(this));
	}

	/**
	 * 显示新通知Notification
	 * 
	 * @param notice
	 *            最新的Notice消息
	 */
	public void showNewNoticeNotification(NoticeInfo notice) {

		Logger.info("FDL", notice.toString());
		// Cancels and reuses id 100, so only one notice notification is shown at a time and a new
		// notice replaces the old one.
		notificationManager.cancel(100);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		Intent intent = new Intent(this, NoticeDetailsActivity.class);
		intent.putExtra("noticInfo", notice);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap opens the latest notice.
		PendingIntent pendintent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setSmallIcon(R.drawable.ic_launcher).setTicker("有最新通知").setContentTitle(notice.getTitle())
				.setContentText(notice.getText()).setContentIntent(pendintent);
		Notification notification = builder.getNotification();
		notification.icon = R.drawable.ic_launcher;
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notification.tickerText = "有最新通知";
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(100, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info(TAG, "onCreate-----------CoreService");
		if (handler == null) {
			Logger.info(TAG, " handler is null---------CoreService");
		}else {
			Logger.info(TAG, "handler  not  null---------CoreService");
		}
		
		Logger.info(TAG, "initHandler-----------CoreService");
		// Created before attachActivity below, which posts to this handler; the main looper makes
		// posted tasks run on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		
		requestCallback = new NoticeResponseHandler(this);
		attachActivity(((ZZTApplication) getApplication()).getCurrentActivity());
		initNotificationManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler = null;
		// Notifications are cleared before notificationManager is set to null, since
		// cancelAllNotifications uses it.
		cancelAllNotifications();
		notificationManager = null;
		Logger.info(TAG, "onDestroy-----------CoreService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Logger.info(TAG, "onStartCommand-----------CoreService");
		}
		// If the process is killed, the system restarts the service and hands the last intent to
		// onStartCommand again.
		return Service.START_REDELIVER_INTENT;
	}

}
