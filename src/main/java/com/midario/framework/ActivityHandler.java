/*
 * Carries responses from any thread to a BaseActivity's handler thread, holding the activity only
 * weakly. postResponse packs each response into a message, and handleMessage copies its four parts
 * onto the activity's pending fields before calling handleResponse.
 */
package com.midario.framework;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    /**
     * Weak, so queued messages do not keep a finished activity alive.
     */
    private final WeakReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity baseactivity) {
        activityRef = new WeakReference<BaseActivity>(baseactivity);
    }

    public BaseActivity getActivity() {
        return activityRef.get();
    }

    /**
     * Each message carries one response (BaseActivity.postResponse): action, response, flag, binary.
     */
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        BaseActivity baseactivity = getActivity();
        Object[] posted = (Object[]) message.obj;
        // If the activity has been collected, the response is dropped.
        if (baseactivity != null) {
            baseactivity.pendingAction = (String) posted[0];
            baseactivity.pendingParams = (java.util.Hashtable<String, Object>) posted[1];
            baseactivity.pendingFlag = (Boolean) posted[2];
            baseactivity.reportFailure = (Boolean) posted[3];
            baseactivity.handleResponse(baseactivity.pendingAction, baseactivity.pendingParams, baseactivity.pendingFlag);
        }
    }
}
