/*
 * Runs swiper steps one at a time on the worker looper. Messages carry a listenerId, and a message
 * is dropped if that listener is not registered. What 1 fills the factor if it is unset, then
 * blocks in swipeCard for up to 30 s. What 2 with a password checks it, then runs inputPassword;
 * on OK it queues another what 2 with getBankInfo set, which sends the fields to onBankInfo. While
 * a step blocks, later messages, including the -2 factor clear, wait in the queue.
 */
package com.midario.framework.swiper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.midario.zztong.payment.ZZTApplication;
import com.midario.zztong.hp.log.Logger;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Description:Handler类
 */
class SwiperHandler extends Handler {

	private long listenerId = -1;
	/**
	 * The what of the message being run; it is passed back to callbacks as cmdType.
	 */
	private int lastCommand = -1;

	final SwiperImplement owner;

	public SwiperHandler(SwiperImplement owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	/**
	 * Codes: OK 0, CANCEL 1, TIMEOUT 2, ERROR 3, Inconformity 4. Code 5 is used separately for a
	 * badly formed password.
	 */
	private int toResultCode(InputResult inputResult) {
		int i;
		switch (inputResult) {
		case OK:
			i = 0;
			break;
		case TIMEOUT:
			i = 2;
			break;
		case CANCEL:
			i = 1;
			break;
		case Inconformity:
			i = 4;
			break;
		case ERROR:
			i = 3;
			break;
		default:
			i = 3;
		}
		return i;

	}

	private void dealSwipe() {
		Logger.info("result", "dealSwipeMessage");
		SwipeResult result = owner.device.swipeCard(owner.factor, 30);

		if (result != null) {
			// Looked up only after the swipe returns, so a listener removed during the wait gets
			// no callback.
			SwiperCallback callback = owner.listeners.get(Long.valueOf(listenerId));
			if (callback != null) {
			switch (result.status) {
			case SWIPE_OK:
				// Both transaction types report the card number with cmdType 1 and code 0.
				switch (owner.transType) {
				case NORMAL_TRANS:
					callback.onResult(1, 0, result.cardNumber, false);
					break;
				case SUPER_TRANS:
					callback.onResult(1, 0, result.cardNumber, false);
					break;
				}
				break;
			case SWIPE_CANCEL:
				HashMap<String, String> tips = new HashMap<String, String>(4);
				tips.put("desc", "取消刷卡");
				ZZTApplication.getInstance().trackEvent("TipsCancel", tips);
				callback.onResult(1, 1, null, false);
				break;

			case SWIPE_ERROR:
				Logger.warn("onSwiperStatus", "dealSwipeMessage()统计刷卡异常SWIPE_ERROR");
				HashMap<String, String> tipsErr = new HashMap<String, String>(4);
				tipsErr.put("desc", "刷卡异常");
				ZZTApplication.getInstance().trackEvent("TipsSwiperErr", tipsErr);
				callback.onResult(1, 3, null, false);
				break;

			case SWIPE_TIMEOUT:
				Logger.warn("onSwiperStatus", "dealSwipeMessage()统计刷卡超时SWIPE_TIMEOUT");
				HashMap<String, String> tipsTimeOut = new HashMap<String, String>(4);
				tipsTimeOut.put("desc", "刷卡超时");
				ZZTApplication.getInstance().trackEvent("TipsSwiperErr", tipsTimeOut);
				callback.onResult(1, 2, null, false);
				break;
			}
			}
		}
	}

	private void dealGetBankInfo() {
		Hashtable<String, String> hashtable = owner.device.getResultFields();
		SwiperCallback callback = owner.listeners.get(Long.valueOf(listenerId));

		if (callback == null) {
			Logger.warn("ApiSwiperImplement", "ApiSwiperImplement.Class dealGetBankInfoMessage() ISwiperListener is null");
			return;
		}
		if (hashtable == null) {
			Logger.warn("ApiSwiperImplement", "ApiSwiperImplement.Class dealGetBankInfoMessage() hashMap is null");
			// No fields means the password step failed or was already read; this is reported as
			// CANCEL, code 1.
			callback.onResult(lastCommand, toResultCode(InputResult.CANCEL), null, false);
			return;
		}
		callback.onBankInfo(lastCommand, 0, hashtable);
	}

	private void dealInputPwdResult2(InputResult inputResult) {
		SwiperCallback callback = owner.listeners.get(Long.valueOf(listenerId));
		if (callback != null) {
			if (InputResult.OK == inputResult) {
				// Fields are fetched in a separate queued message, not directly here.
				owner.sendBankInfoRequest(listenerId);
			} else if (lastCommand == 2) {
				HashMap<String, String> tipsPwd = new HashMap<String, String>(4);
				tipsPwd.put("desc", "没有获取到密码");
				ZZTApplication.getInstance().trackEvent("TipsInputPwdErr", tipsPwd);
				int i = toResultCode(inputResult);
				Logger.warn("onSwiperStatus", "dealInputPwdResult()连接刷卡器状态" + i);
				callback.onResult(lastCommand, toResultCode(inputResult), null, false);
			}
		}
	}

	@Override
	public void handleMessage(Message message) {
		Logger.info("result", "handleMessage---" + message.what);
		// -2: clear factor request
		if (-2 == message.what) {
			Logger.info("ApiSwiperImplement", "factor clear!");
			owner.factor = null;
			return;
		}

		this.listenerId = message.getData().getLong("listenerId", -1L);
		Logger.info("ApiSwiperImplement", listenerId + " send message " + message.what);
		// The long id is boxed to Long for the Hashtable lookup.
		if (owner.listeners.get(listenerId) == null) {
			Logger.warn("ApiSwiperImplement", listenerId + " already unregister!");
			listenerId = -1L;
			return;
		}

		try {
			// Every step waits 300 ms on the worker thread before it runs.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (owner.device == null) {
			Logger.info("result", "swiper error! ignore msg");

			Logger.info("result", "handleMessage----mSwiper==null");
			return;
		}

		Logger.info("result", message.what + "");
		lastCommand = message.what;
		switch (lastCommand) {
		case 1:
			// The factor is created only when unset, so later swipes reuse it until a clear
			// message arrives.
			if (owner.factor == null)
				owner.factor = owner.createFactor();
			dealSwipe();
			break;
		case 2:
			boolean getBankInfo = message.getData().getBoolean("getBankInfo");
			if (getBankInfo) {
				dealGetBankInfo();
			} else {
				String pwd = message.getData().getString("pwd");
				// Only exactly six digits go through; "0", which sendPassword sends for a null
				// password, is answered with code 5.
				if (!TextUtils.isEmpty(pwd) && 6 == pwd.length() && TextUtils.isDigitsOnly(pwd)) {
					owner.device.setPlainPassword(pwd);
					InputResult result = owner.device.inputPassword(owner.factor, 30);
					dealInputPwdResult2(result);
				} else {
					SwiperCallback callback = owner.listeners.get(listenerId);
					if (null != callback) {
						callback.onResult(2, 5, null, false);
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
