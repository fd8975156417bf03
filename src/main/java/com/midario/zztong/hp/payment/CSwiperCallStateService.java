package com.midario.zztong.hp.payment;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.midario.zztong.hp.log.Logger;

/**
 * Watches the phone's call state while it runs and broadcasts getIncomingCallAction() when a call
 * rings (CallStateListener), so that a card reader on the audio jack can stop.
 */
public class CSwiperCallStateService extends Service {

	private static final String TAG = "CSwiperCallStateService";
	private CallStateListener listener;

	public static String getIncomingCallAction() {
		return "com.midario.zztong.hp.payment.INCOMING_CALL";
	}

	void log(String msg) {
		Logger.debug(TAG, msg);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		listener = new CallStateListener(this);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
