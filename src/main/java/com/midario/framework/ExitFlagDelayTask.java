/*
 * Timer task that BaseActivity schedules 3000 ms after a first back press to clear the exit flag.
 */
package com.midario.framework;

import java.util.TimerTask;

class ExitFlagDelayTask extends TimerTask {
    final BaseActivity activity;

    ExitFlagDelayTask(BaseActivity baseactivity) {
        super();
        activity = baseactivity;
    }

    public void run() {
        BaseActivity.pendingExit = false;
    }
}
