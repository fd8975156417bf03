/*
 * Callback interface receiving the index of a selected page.
 */
package com.midario.zztong.hp.ui;

public interface PageSelectedListener {
    public abstract void onPageSelected(int index);

}
