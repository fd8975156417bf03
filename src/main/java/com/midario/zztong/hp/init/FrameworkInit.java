/*
 * initFramework closes the swiper's card channel by passing a null channel, and checkAvailable
 * returns false whatever context it is given.
 */
package com.midario.zztong.hp.init;

import android.content.Context;

import com.midario.framework.swiper.CardChannel;
import com.midario.framework.swiper.SwiperFactory;

public class FrameworkInit {
    public static void initFramework() {
        SwiperFactory.getSwiper().closeChannel((CardChannel) null);
    }

    public static boolean checkAvailable(Context context) {
        return false;
    }
}
