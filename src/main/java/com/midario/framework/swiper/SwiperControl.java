/*
 * Caller-facing control for a swiper: choose a device, register listeners by id, queue swipe and
 * password steps, and cancel them.
 */
package com.midario.framework.swiper;

public interface SwiperControl {
	void startSwipe(final long listenerId);
	void setDevice(SwiperDevice mswiperDevice);
	void registerListener(SwiperCallback mswiperManager);
	void setAmount(String amount);
	void sendPassword(String pwd, long listenerId);
	boolean isActive();
	boolean closeChannel(CardChannel channels);
	boolean setTransType(TransType type);
	String getFactor();
	void unregisterListener(SwiperCallback mswiperManager);
	void clearFactor();
	boolean stopOperation();
	SwiperType getSwiperType();
}
