/*
 * Receives the clicked HandAnimationLayout image, either its back view or its help view.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

public interface OnButtonClickListener {
    public void onButtonClick(View view);
}
