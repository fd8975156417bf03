/*
 * Callback that takes the selected page position as a plain int.
 */
package com.midario.zztong.hp.ui;

public interface OnPageSelectedListener {
    public void onPageSelected(int position);
}
