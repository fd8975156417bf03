/*
 * Receives the start and end of the layout's hand animations, not their repeats.
 */
package com.midario.zztong.hp.ui;

import android.view.animation.Animation;

public interface OnHandAnimationListener {
    public void onAnimationStart(Animation animation);

    public void onAnimationEnd(Animation animation);
}
