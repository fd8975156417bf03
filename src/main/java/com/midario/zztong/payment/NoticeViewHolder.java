/*
 * Holds the four child views of one notice row, found once and then kept as the row's tag.
 */
package com.midario.zztong.payment;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeViewHolder {

    ImageView newFlag;
    TextView title;
    TextView text;
    TextView time;
}
