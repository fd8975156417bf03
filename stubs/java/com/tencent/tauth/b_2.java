/*
 * Stand-in for an internal part of the Tencent QQ open SDK (obfuscated name), called by
 * com/tencent/b/e.java and f.java (its web-page share path).
 * The SDK's internal outcome listener: a() cancelled, a(d) failed, a(Object) done.
 */
package com.tencent.tauth;

public interface b_2 {

	void a();

	void a(d error);

	void a(Object response);
}
