/*
 * Toggles a MultiDirectionSlidingDrawer on click: a locked drawer ignores it; otherwise an
 * expanded drawer closes and a collapsed one opens.
 */
package com.midario.zztong.hp.ui;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {
	final MultiDirectionSlidingDrawer drawer;

	DrawerClickListener(MultiDirectionSlidingDrawer multiDirectionSlidingDrawer) {
		this.drawer = multiDirectionSlidingDrawer;
	}

	@Override
	public void onClick(View v) {
		if (drawer.locked) {
			return;
		} else if (drawer.expanded) {
			drawer.close();
		} else {
			drawer.open();
		}
	}
}
