package com.midario.zztong.hp.ui;

/**
 * Callback for the drawer-opened event. It takes no arguments.
 */
public interface DrawerOpenListener {
	void onDrawerOpened();
}
