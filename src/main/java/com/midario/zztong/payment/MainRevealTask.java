/*
 * Runnable that tells the current fragment, if there is one, that its page is visible, and then
 * shows mainRound.
 */
package com.midario.zztong.payment;

import android.view.View;

class MainRevealTask implements Runnable {
    final MainActivity activity;

    MainRevealTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentFragment != null) {
            activity.currentFragment.onPageVisible();
        }

        activity.mainRound.setVisibility(View.VISIBLE);
    }
}
