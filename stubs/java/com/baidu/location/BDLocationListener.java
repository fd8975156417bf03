/*
 * Stand-in for the Baidu location SDK's listener (com.baidu.location): the app's LocationListener
 * implements it, and LocationClient hands it each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
