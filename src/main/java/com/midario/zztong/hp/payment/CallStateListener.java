/*
 * Watches phone call state and, only when a call starts ringing, logs it through the service and
 * broadcasts an intent whose action comes from CSwiperCallStateService.getIncomingCallAction.
 * Other states and the incoming number are ignored.
 */
package com.midario.zztong.hp.payment;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final CSwiperCallStateService service;

    CallStateListener(CSwiperCallStateService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            service.log("Incoming CALL!!!");
            Intent intent = new Intent(CSwiperCallStateService.getIncomingCallAction());
            service.sendBroadcast(intent);
        }
    }
}
