/*
 * Holds the static promotional text and landing URL used by ShareManager.createDefaultContent.
 */
package com.midario.share;

public class ShareConfig {

	public static String promoText = "开启NFC,手机即是POS机（安卓专享）";
	public static String siteUrl = "http://promo.payapp.example/m/page?from=share";
	
}
