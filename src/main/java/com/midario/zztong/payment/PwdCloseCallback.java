/*
 * When the password pad is closed, sends a null password to the swiper under VPOS's listener id,
 * then calls VPOS.onClick with null.
 */
package com.midario.zztong.payment;

import com.midario.framework.swiper.SwiperFactory;
import com.midario.zztong.hp.payment.CloseListener;

final class PwdCloseCallback implements CloseListener {

	final VPOS vpos;
	
	PwdCloseCallback(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onClose() {
		SwiperFactory.getSwiper().sendPassword(null, vpos.getListenerId());
        vpos.onClick(null);
		
	}

}
