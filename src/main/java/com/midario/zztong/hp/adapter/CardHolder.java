/*
 * Holds the views of one card row, found once when the row is inflated and reused through the
 * row's tag, together with the owning adapter.
 */
package com.midario.zztong.hp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CardHolder {

    final CardListAdapter adapter;

    ImageView bankImage;

    TextView numberText;

    RelativeLayout deleteContainer;

    LinearLayout deleteButton;

    CardHolder(CardListAdapter adapter) {
        this.adapter = adapter;
    }
}
