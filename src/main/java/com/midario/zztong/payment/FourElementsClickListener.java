/*
 * Click handler for the four-elements screen that passes the screen's bank number, name, ID number
 * and mobile to VPOS.checkFourElements. The fields are read when the click happens, not when the
 * listener is built.
 */
package com.midario.zztong.payment;

import android.view.View;

import com.midario.zztong.hp.payment.FourElementsScreen;

class FourElementsClickListener implements View.OnClickListener {
	
	final VPOSHandler handler;
	final VPOS vpos;
	final FourElementsScreen screen;
	
	FourElementsClickListener(VPOSHandler handler, VPOS vpos, 
			FourElementsScreen screen) {
		this.handler = handler;
		this.vpos = vpos;
		this.screen = screen;
	}
	
	@Override
	public void onClick(View paramView) {
		vpos.checkFourElements(
				screen.bankNo, 
				screen.name, 
				screen.idNo, 
				screen.mobile );
	}
}
