package com.midario.zztong.hp.util;

/**
 * Bit helpers for the EMV code's logs.
 */
public class BitUtil {
	/**
	 * The eight bits of b, most significant first, each as 0 or 1.
	 */
	public static byte[] toBits(byte b) {
		byte[] bits = new byte[8];
		for (int i = 0; i < 8; i++) {
			bits[i] = (byte) ((b >> (7 - i)) & 1);
		}
		return bits;
	}
}
