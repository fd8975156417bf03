/*
 * Receives the ShowPicDialog result: true from OK, false from cancel.
 */
package com.midario.zztong.hp.ui;

public interface ShowPicCallback {
	
	void onResult(boolean b);

}
