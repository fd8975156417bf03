/*
 * Swipe outcome; status decides the reported code, and cardNumber is set only by a successful NFC
 * read.
 */
package com.midario.framework.swiper;

/**
 * Description:刷卡操作返回的结果
 */
public class SwipeResult {
	public boolean success;
	public String cardNumber;
	public SwipeStatus status;

	public SwipeResult(SwipeStatus status) {
		this.status = status;
		this.cardNumber = null;
		this.success = true;
	}

}
