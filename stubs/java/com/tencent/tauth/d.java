/*
 * Stand-in for an internal part of the Tencent QQ open SDK (obfuscated name), called by
 * com/tencent/b/e.java and f.java (its web-page share path).
 * An error for b_2: a code, a message and the detail.
 */
package com.tencent.tauth;

public class d {

	public int a;
	public String b;
	public String c;

	public d(int code, String message, String detail) {
		this.a = code;
		this.b = message;
		this.c = detail;
	}
}
