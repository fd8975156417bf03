/*
 * Callback that HomeKeyReceiver invokes when the home or recent-apps key is pressed.
 */
package com.midario.framework.util;

public interface HomeKeyListener {

	public void onHomePressed();

	public void onRecentAppsPressed();
}
