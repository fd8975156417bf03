package com.midario.zztong.payment;

import android.os.SystemClock;

import com.midario.framework.swiper.SwiperFactory;
import com.midario.zztong.hp.payment.PasswordListener;

final class PwdInputCallback implements PasswordListener {

	final VPOS vpos;
	
	PwdInputCallback(VPOS vpos) {
		this.vpos = vpos;
	}
	
	@Override
	public void onResult(int result, String pwd) {
		// A result of 0 (the pad's cancel) releases the card session and closes VPOS without
		// submitting a password.
		if (result == 0) {
        	vpos.retryRead();
            vpos.onClick(null);
        } else {
            // ignore repeated submits within 4 seconds
        	if (SystemClock.elapsedRealtime()-vpos.lastPwdSubmitTime < 4000) {
                return;
            }
            // The timestamp moves only on an accepted submit, and elapsedRealtime ignores
            // wall-clock changes.
            vpos.lastPwdSubmitTime = SystemClock.elapsedRealtime();
            vpos.showProgress(vpos, vpos.getString(
					R.string.nfc_pleasewait));
            // This flag suppresses the timeout alert in VPOSHandler.
            vpos.passwordSubmitted = true;
			SwiperFactory.getSwiper().sendPassword(pwd, vpos.getListenerId());
        }
	}
}
