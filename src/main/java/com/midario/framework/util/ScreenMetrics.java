/*
 * Holds the display density and pixel width and height in static fields, which stay zero until
 * init is called.
 */
package com.midario.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
	public static float screenDensity;
	public static int screenWidth;
	public static int screenHeight;
	
	public static void init(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenDensity = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
}
