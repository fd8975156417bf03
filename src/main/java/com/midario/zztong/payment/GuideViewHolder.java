/*
 * Caches a guide page's image and button so a recycled view skips findViewById.
 */
package com.midario.zztong.payment;

import android.widget.Button;
import android.widget.ImageView;

class GuideViewHolder {
    final GuideAdapter adapter;

    GuideViewHolder(GuideAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;
    Button button;

}
