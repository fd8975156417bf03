/*
 * Implements SwiperControl by queuing requests to a SwiperHandler on a dedicated HandlerThread, so
 * blocking device calls stay off the caller's thread. Callers and the worker share listeners,
 * device, transType and factor, which are package-visible for SwiperHandler. stopOperation
 * bypasses the queue and calls the device directly, so it can wake a swipe that is blocking the
 * worker.
 */
package com.midario.framework.swiper;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.log.Logger;

import java.util.Date;
import java.util.Hashtable;

/**
 * Description:刷卡器控制接口的实现
 */
class SwiperImplement
	implements SwiperControl {

  private final int clearCode = -2;
  private HandlerThread workerThread;
  private Handler handler;

  /**
   * A Hashtable, so registration on caller threads and lookups on the worker are synchronized per
   * call.
   */
  Hashtable<Long, SwiperCallback> listeners;
  SwiperDevice device;
  TransType transType;
  String factor;

  SwiperImplement() {
    this.transType = TransType.NORMAL_TRANS;
    Logger.info("result", "ApiSwiperImplement初始化");

    workerThread = new HandlerThread("ApiSwiper");
    workerThread.start();
    handler = new SwiperHandler(this, workerThread.getLooper());
    listeners = new Hashtable<Long, SwiperCallback>();

  }

  void sendBankInfoRequest(long listenerId) {
    Message msg = Message.obtain();
    msg.what = 2;
    Bundle data = new Bundle();
    data.putLong("listenerId", listenerId);
    data.putBoolean("getBankInfo", true);
    msg.setData(data);

    handler.sendMessage(msg);
  }

  final String createFactor() {
    Logger.info("result", "create factor");

    // A 14-digit timestamp with "80" appended, 16 characters in all.
    String factor = DateFormatUtil.format(new Date(), "yyyyMMddHHmmss");
    factor += "80";

    return factor;
  }

  @Override
  public void startSwipe(final long listenerId) {
		Logger.info("result", "doSwipe---");
    // Drops swipe requests still queued, so at most one is pending; a swipe already running is not
    // stopped.
    handler.removeMessages(1);
    Message msg = Message.obtain();
    msg.what = 1;

    Bundle data = new Bundle();
    data.putLong("listenerId", listenerId);
    msg.setData(data);
    handler.sendMessage(msg);
  }

  @Override
  public void setDevice(SwiperDevice swiperDevice) {
    this.device = swiperDevice;
  }

  /**
   * 注册监听
   * 
   * @param swiperCallback
   */
  @Override
  public void registerListener(SwiperCallback swiperCallback) {
    Logger.info("result", "register " + swiperCallback.getListenerId());

    listeners.put(Long.valueOf(swiperCallback.getListenerId()), swiperCallback);
  }
  
  @Override
  public void setAmount(String amount) {
	// Needs a device to be selected first.
	device.setAmount(amount);
  }

  @Override
  public void sendPassword(String pwd, long listenerId) {
    Message msg = Message.obtain();
    msg.what = 2;
    Bundle data = new Bundle();
    data.putLong("listenerId", listenerId);
    data.putString("pwd", pwd != null ? pwd : "0");
    msg.setData(data);

    handler.sendMessage(msg);
  }

  @Override
  public boolean isActive() {
    // Needs a device to be selected first.
    return device.getSwiperType().active;
  }

  @Override
  public boolean closeChannel(CardChannel channel) {
    // Clears the device for a null channel or for the device's own channel; otherwise it returns
    // false, including when there is no device.
    if (null == channel || (null != device && channel == device.getSwiperType().channel)) {
      if (null != device) {
        device.isDeviceBusy();
      }
      device = null;
      return true;
    }
    return false;
  }

  @Override
  public boolean setTransType(TransType type) {
    boolean result = true;
    if (device != null) {
			result = device.setTransType(type);
    	Logger.info("result", "set " + type + " result: " + result);
    	// transType changes only when the device accepts it; with no device it stays as it was,
    	// even though true is returned.
    	if (result) {
    		this.transType = type;
    	}
    } else {
    	Logger.info("result", "mSwiper==null");
    	result = true;
    }
    return result;
  }

  @Override
  public String getFactor() {
    return factor;
  }

  /**
   * 注销监听
   * 
   * @param swiperCallback
   */
  @Override
  public void unregisterListener(SwiperCallback swiperCallback) {
    Logger.info("result", "unregister " + swiperCallback.getListenerId());
    // Removes every queued message for all listeners; a step already running continues, but its
    // later listener lookups find nothing.
    handler.removeCallbacksAndMessages(null);
    listeners.remove(Long.valueOf(swiperCallback.getListenerId()));
  }

  /**
   * 清除外料
   */
  @Override
  public void clearFactor() {
    Logger.info("result", "send clear factor");
    Message msg = Message.obtain();
    msg.what = clearCode;
    handler.sendMessage(msg);
  }

  /**
   * 取消综合操作
   */
  @Override
  public boolean stopOperation() {
    Logger.info("result", "stopOperation---------");
    boolean result = true;
    if (null != device) {
    	Logger.info("result", "stopOperation-----null != mSwiper");
    	// Called on the caller's thread, so it can release a swipeCard that is blocking the
    	// worker. Returns true when no device is set.
    	result = device.cancelSwipe();
    }
    return result;
  }

  @Override
  public SwiperType getSwiperType() {
    return device != null ? device.getSwiperType() : null;
  }
}
