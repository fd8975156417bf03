/*
 * Stand-in for an internal part of the Tencent QQ open SDK (obfuscated name), called by
 * com/tencent/b/e.java and f.java (its web-page share path).
 * The SDK's outcome reporter: the report server is not rebuilt, so each report is kept in
 * reports ("name ret detail"), for a test to read.
 */
package com.tencent.b.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class g {

	private static final g instance = new g();

	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	public static g a() {
		return instance;
	}

	public void a(String name, long time, long sent, long received, int ret, String detail, boolean flag) {
		reports.add(name + " " + ret + " " + detail);
	}
}
