package com.midario.framework.swiper;

/**
 * Description:刷卡设备接口
 */
public abstract interface SwiperDevice extends SwiperCore {
	/**
	 * 
	 * @param factor
	 * @param timeout
	 * @return 输入密码的结果
	 */
	InputResult inputPassword(String factor, int timeout);
	/**
	 * Called before inputPassword, which sends the stored PIN.
	 */
	void setPlainPassword(String pwd);
}
