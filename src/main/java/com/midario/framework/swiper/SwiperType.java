/*
 * Swiper kinds with their flags and the card channel that closeChannel matches against.
 */
package com.midario.framework.swiper;

/**
 * Description:刷卡器类型
 */
 public enum SwiperType {
  NFCSwiper(false, false, CardChannel.NFC);

  /**
   * True for every constant; simulated below is false for every constant.
   */
  public boolean active = true;
  public boolean needsPin;
  public boolean needsSign;
  CardChannel channel;

	SwiperType(boolean needsPin, boolean needsSign, CardChannel channel) {
    this.needsPin = needsPin;
    this.needsSign = needsSign;
    this.channel = channel;
  }

  public boolean simulated = false;
}
