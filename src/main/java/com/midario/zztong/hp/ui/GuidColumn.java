/*
 * Holds one mutable vertical offset, top, for a bitmap drawn by GuidAnimationView2.
 */
package com.midario.zztong.hp.ui;

class GuidColumn {
	final GuidAnimationView2 view;
	public int top;

	public GuidColumn(GuidAnimationView2 guidAnimationView, int i) {
		this.view = guidAnimationView;
		this.top = i;
	}

}
