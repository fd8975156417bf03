/*
 * Callback with a single notification that a drawer has closed.
 */
package com.midario.zztong.hp.ui;

public interface DrawerCloseListener {
	void onDrawerClosed();
}
