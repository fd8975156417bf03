/*
 * Converts a string to a char array, passing null through as null.
 */
package com.midario.zztong.hp.payment;

/**
 * 字符串工具类
 */
public class StringUtil {
	public static char[] toCharArray(String s) {
		return s == null ? null : s.toCharArray();
	}
}
