package com.midario.framework;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The weak reference lets a finished activity be collected while messages are pending. Messages
 * that arrive afterwards are dropped.
 */
public class ActivityHandler extends Handler {
    private final WeakReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity baseactivity) {
        activityRef = new WeakReference<BaseActivity>(baseactivity);
    }

    public BaseActivity getActivity() {
        return (BaseActivity) activityRef.get();
    }

    /**
     * Every message, whatever it holds, replays the activity's pending response fields.
     */
    public void handleMessage(Message message) {
        BaseActivity baseactivity = getActivity();
        if (baseactivity != null)
            baseactivity.handleResponse(baseactivity.pendingAction, baseactivity.pendingParams, baseactivity.pendingFlag);
    }
}
