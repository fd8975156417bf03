/*
 * Holds a grid cell's icon, label and optional notice badge so recycled views skip lookups.
 */
package com.midario.framework.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView label;
	View noticeBadge;
}
