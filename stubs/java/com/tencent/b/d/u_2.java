/*
 * Stand-in for an internal part of the Tencent QQ open SDK (obfuscated name), called by
 * com/tencent/b/e.java and f.java (its web-page share path).
 * The SDK's text helper: c parses a JSON reply.
 */
package com.tencent.b.d;

import org.json.JSONException;
import org.json.JSONObject;

public class u_2 {

	public static JSONObject c(String text) throws JSONException {
		return new JSONObject(text);
	}
}
