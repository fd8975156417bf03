package com.midario.zztong.hp.ui;

/**
 * Adds no methods of its own. Implementers take on every method of ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {

}
