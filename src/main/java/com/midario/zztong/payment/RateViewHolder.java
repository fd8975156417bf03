/*
 * Caches a rate row's icon and title views so RateAdapter can reuse them from the row's tag.
 */
package com.midario.zztong.payment;

import android.widget.ImageView;
import android.widget.TextView;

class RateViewHolder {
	final RateAdapter adapter;
	ImageView selectIcon;
	TextView titleView;
	
	RateViewHolder(RateAdapter adapter) {
		this.adapter = adapter;
	}
}
