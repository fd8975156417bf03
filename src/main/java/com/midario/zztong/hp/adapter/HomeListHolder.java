/*
 * Caches the icon, title and notice dot views of one home list cell.
 */
package com.midario.zztong.hp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HomeListHolder {

	ImageView image;

	TextView text;
	
	View noticeDot; //新功能主按钮提示气泡

}
