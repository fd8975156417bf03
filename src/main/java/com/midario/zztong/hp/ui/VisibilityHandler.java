/*
 * Applies setBackVisable requests on the handler's thread, and msg.obj must be a Boolean. True
 * shows backView; false makes it INVISIBLE, so it keeps its layout space. The value is stored in
 * backVisible and the layout is redrawn.
 */
package com.midario.zztong.hp.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class VisibilityHandler extends Handler {
    
    final HandAnimationLayout owner;
    
    VisibilityHandler(HandAnimationLayout layout) {
	owner = layout;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.i("result","handleMessage---refresh--bankbutton-"+msg.obj);
		boolean flag = (Boolean)msg.obj;
		owner.backVisible = flag;
		if(owner.backView != null ){
			Log.i("result","img_back!=null");
			owner.backView.setVisibility(flag?View.VISIBLE:View.INVISIBLE);
		}
		owner.invalidate();
	}
	
}
