/*
 * Holds the single shared SwiperControl and installs a new device of the requested type into it.
 */
package com.midario.framework.swiper;

import android.content.Context;
import android.util.Log;

/**
 * Description:SwiperFactory,用于获得SwiperImplement的实例
 */
public class SwiperFactory {
	private static SwiperControl swiper = new SwiperImplement();

	public static SwiperControl getSwiper() {
		return swiper;
	}

	/**
	 * 选择刷卡设备的类型。
	 * 
	 * @param context
	 * @param swiperType
	 *            刷卡器的类型，具体参考{@link com.midario.framework.swiper.SwiperType}
	 * @return 刷卡器控制存在时返回true，否则返回false
	 */
  public static boolean selectDevice(final Context context, final SwiperType swiperType) {
    boolean result = true;
    Log.i("result", swiper.hashCode() + "");
    if (swiper != null) {

      CardChannel channel = null;
      // A null channel matches any device, so this always drops the current device first.
      swiper.closeChannel(channel);

	SwiperDevice device = null;
	switch (swiperType) {
	case NFCSwiper:
		device = new NfcSwiperDevice();
		break;
	}
	// A type without a case leaves device null, and that null is installed.
	swiper.setDevice(device);

	} else {
		result = false;
	}
		return result;
  }
}
