/*
 * Chains the login screen's layout switch. When the first animation ends, it hides the outgoing
 * layout, starts the next animator and shows the incoming layout. It then sets the root background
 * to match whichever login layout is now visible. Start and end are logged under the tag "result".
 */
package com.midario.zztong.payment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

class LoginAnimationListener extends AnimatorListenerAdapter {

    final LoginActivity activity;
    final LinearLayout fadingOutLayout;
    final ObjectAnimator animator;
    final LinearLayout fadingInLayout;

    LoginAnimationListener(LoginActivity activity, LinearLayout fadingOutLayout, ObjectAnimator animator, LinearLayout fadingInLayout) {
            this.activity = activity;
            this.fadingOutLayout = fadingOutLayout;
            this.animator = animator;
            this.fadingInLayout = fadingInLayout;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.i("result", "onAnimationEnd------");
            // The outgoing layout is hidden before the next animator starts, so it is already gone
            // while the next one runs.
            fadingOutLayout.setVisibility(View.GONE);
            animator.start();
            fadingInLayout.setVisibility(View.VISIBLE);
            if (activity.gestureLoginLayout.getVisibility() == View.VISIBLE) {
                activity.rootView.setBackgroundResource(R.drawable.guestrue_bg_style);
            }
            // This check runs last, so the count-login background wins if both layouts are
            // visible.
            if (activity.countLoginLayout.getVisibility() == View.VISIBLE) {
                activity.rootView.setBackgroundResource(R.drawable.logintop);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        	super.onAnimationStart(animation);
        	Log.i("result", "onAnimationStart------");
        }
    }
