/*
 * Handler for TryReadCardActivity status messages. Status 1 starts an endless back-and-forth
 * horizontal animation on the left image view, and status 100 retries the card read. The weak
 * reference decides whether a message is handled at all. The work itself goes through the
 * separately held strong activity field.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.midario.framework.BaseActivity;
import com.midario.zztong.hp.log.Logger;

import java.lang.ref.WeakReference;

class TryReadCardHandler extends Handler {

    final TryReadCardActivity activity;

    private final WeakReference<TryReadCardActivity> activityRef;

    public TryReadCardHandler(final TryReadCardActivity activity,
                              final TryReadCardActivity baseActivity) {
        super();
        this.activity = activity;
        this.activityRef = new WeakReference<TryReadCardActivity>(baseActivity);
    }

    public BaseActivity getActivity() {
        return activityRef.get();
    }

    @Override
    public void handleMessage(Message msg) {
        TryReadCardActivity card = (TryReadCardActivity) this.getActivity();
        if (card != null) {
            // The status comes from the message Bundle's "status" int. Unlisted values are
            // ignored.
            switch (msg.getData().getInt("status")) {
                case 1:
                    Logger.debug("VPOS", "等待刷卡-------------");
                    SystemClock.elapsedRealtime();
                    //动画
                    activity.scanAnimation = new TranslateAnimation(
                            -activity.REQUEST_CODE, ZZTong.screenWidth / 2
                            - 280, 0, 0);

                    activity.scanAnimation.setDuration(2000);
                    // A repeat count of -1 (Animation.INFINITE) with REVERSE mode makes the image
                    // slide out and back, two seconds each way, until the animation is cleared.
                    activity.scanAnimation.setRepeatCount(-1);
                    activity.scanAnimation
                            .setRepeatMode(Animation.REVERSE);
                    activity.imageViewLeft.startAnimation(activity.scanAnimation);
                    break;
                case 100:
                    activity.retryRead();
                    break;
            }
        }
    }
}
