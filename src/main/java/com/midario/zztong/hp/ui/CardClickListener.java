/*
 * Callback interface receiving the view that was clicked.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

public interface CardClickListener {
	public void onClick(View view);
}
