/*
 * Process-wide mutable state held in static fields. NfcManager reads transType to pick the trade
 * action and amount and extraData for the PIN step, and uses readingPin, needsReset and
 * currentCard to track the two-step card read.
 */
package com.midario.framework.emv;

public class NfcConfig {
	//  全局开关
	public static boolean enabled = true;
	
	public static boolean needsReset = true;
	public static boolean readingPin = false;

	public static TransactionData currentCard = null;

	public static byte transType = 0;
	public static String extraData = "";
	public static String amount = "0";
	
	public static String modulusHex = "9411bb0a7ad5cf33dbd9ba51a5feedabca6e9874042bac5b2273173c6f2e914e97df6b2c19f91abe2ef767c8ca3204caa29831e9c7c2dc0a0f35c31c9cce37fe8d3fb2ac9c4296e14104b27cef1a47db218bb213b880617f8e449d0f0310dc89627e695114fb197184afa415903be9e92a3b39b553ae078dc42946c81ab06105";
	public static String publicExponent = "10001";
	
	public static int tradeStatus = 0;  ///交易过程中返回的状态
	public static int tradeStep = 0;//  交易步骤
	
	public static float feeRate = 0;
}
