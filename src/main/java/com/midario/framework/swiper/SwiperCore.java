package com.midario.framework.swiper;

import java.util.Hashtable;

/**
 * Description:刷卡器 与 Handler的操作接口
 */
public interface SwiperCore {
  boolean cancelSwipe();

  boolean setTransType(TransType type);

  boolean isDeviceBusy();

  void setAmount(String amount);

  /**
   * Blocks until the card is read, the swipe is cancelled or timeout seconds pass. The NFC device
   * then returns SWIPE_TIMEOUT.
   */
  SwipeResult swipeCard(String factor, int timeout);

  /**
   * 
   * Description: 获取加密数据
   * 
   * @return Hashtable<String, String> 返回加密数据
   */
  Hashtable<String, String> getResultFields();

  /**
	 * Description: 获取刷卡类型
	 */
  SwiperType getSwiperType();
}
