package com.midario.zztong.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a home grid item.
 */
class HomeItemViewHolder {
    TextView text;
    ImageView image;
    View noticeBadge;
}
