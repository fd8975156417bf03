/*
 * Swipe outcome; SwiperHandler reports OK, CANCEL, TIMEOUT and ERROR as codes 0, 1, 2 and 3.
 */
package com.midario.framework.swiper;

public enum SwipeStatus
{
	SWIPE_OK, SWIPE_ERROR, SWIPE_CANCEL, SWIPE_TIMEOUT;
}
