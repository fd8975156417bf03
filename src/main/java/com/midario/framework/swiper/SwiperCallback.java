/*
 * Listener keyed by its id; onResult gets result codes and onBankInfo gets the result fields.
 */
package com.midario.framework.swiper;

public abstract interface SwiperCallback
{
  public abstract long getListenerId();

  public abstract void onResult(int cmdType, int cmdRetn, String cardNum, boolean icCard);

  public abstract void onBankInfo(int cmdType, int cmdRetn, Object configInfo);
}
