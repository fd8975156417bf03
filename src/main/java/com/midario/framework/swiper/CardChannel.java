package com.midario.framework.swiper;

/**
 * Description: 通道定义
 */
public enum CardChannel {
  /**
   * Compared by identity with SwiperType.channel when a channel is closed.
   */
  NFC;
}
