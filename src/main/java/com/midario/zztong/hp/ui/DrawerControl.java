/*
 * Declares the two calls, open and close, for driving a drawer.
 */
package com.midario.zztong.hp.ui;

public interface DrawerControl {
	
	public void open();
	
	public void close();

}
