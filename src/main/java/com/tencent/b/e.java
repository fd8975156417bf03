/*
 * Wraps another listener of the same interface. Each error or response is recorded under the
 * report name plus "_H5" through g.a().a, with the elapsed-realtime clock, before being forwarded.
 * The delegate is cleared after its first forwarded callback, so it hears at most one outcome
 * while later errors and responses are still recorded.
 */
package com.tencent.b;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.b.b.g;
import com.tencent.b.d.u_2;
import com.tencent.tauth.d;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

class e implements com.tencent.tauth.b_2 {
	private WeakReference<Context> c;
	private String d;
	String a;
	String b;
	private com.tencent.tauth.b_2 e;

	public e(Context context, String reportName, String url,
			String extra, com.tencent.tauth.b_2 delegate) {
		c = new WeakReference<Context>(context);
		this.d = reportName;
		this.a = url;
		this.b = extra;
		this.e = delegate;
	}

	// parses the raw response and reports it as a result or an error
	void a(String str) {
		try {
			// A JSONException becomes an error object with code -4 carrying the raw string, routed
			// through a(d) like any other error.
			a(u_2.c(str));
		} catch (JSONException ex) {
			ex.printStackTrace();
			a(new d(-4, "服务器返回数据格式有误!", str));
		}
	}

	@Override
	public void a() {
		if (this.e != null) {
			this.e.a();
			this.e = null;
		}
	}

	@Override
	public void a(d error) {
		String from = a;
		if (error.b != null)
			from = error.b + from;

		g.a().a(d + "_H5", SystemClock.elapsedRealtime(), 0, 0,
				error.a, from, false);
		if (e != null) {
			e.a(error);
			e = null;
		}
	}

	@Override
	public void a(Object response) {
		JSONObject jsonObj = (JSONObject) response;

		// Records the "ret" value, or -6 when it is absent; the cast throws for anything but a
		// JSONObject.
		g.a()
				.a(d + "_H5", SystemClock.elapsedRealtime(), 0, 0,
						jsonObj.optInt("ret", -6), a, false);

		if (e != null) {
			e.a(jsonObj);
			e = null;
		}
	}

}
