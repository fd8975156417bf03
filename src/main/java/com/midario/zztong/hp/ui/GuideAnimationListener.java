/*
 * When the guide animation ends, shows the top view and clears its animation. After 800 ms,
 * DelayedStartTask has the view's handler receive message 0; repeats are only logged.
 */
package com.midario.zztong.hp.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {

    final GuidAnimationView view;
    GuideAnimationListener(GuidAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.topLimitView.setVisibility(View.VISIBLE);
        view.topLimitView.clearAnimation();

        view.handler.postDelayed(new DelayedStartTask(this), 800L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Log.i("result", "onAnimationRepeat");

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
