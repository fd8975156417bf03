/*
 * Stand-in for the Tencent QQ open SDK (QQ Connect).
 * The QQ app is not rebuilt: whether it is installed is asked of the PackageManager (package
 * com.tencent.mobileqq). A share is kept in sentShares (a copy of its parameters, with
 * "share_to" = "qq" or "qzone"), for a test to read, and goes to QQ as an activity started for a
 * result (request codes REQUEST_QQ_SHARE, REQUEST_QZONE_SHARE). QQ's result comes back through the
 * activity's onActivityResult, which hands it to onActivityResult here: RESULT_OK completes the
 * listener, RESULT_CANCELED cancels it, any other code is an error. Without QQ, the listener gets
 * an error at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;

	/** The shares handed to QQ, oldest first. */
	public static final List<Bundle> sentShares = Collections.synchronizedList(new ArrayList<Bundle>());

	private final Context context;
	private final QQToken token;
	private IUiListener pending;
	private int pendingRequest;

	private Tencent(String appId, Context context) {
		this.context = context;
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/** the app's token */
	public QQToken b() {
		return token;
	}

	/** share to QQ */
	public void a(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener, "qq", REQUEST_QQ_SHARE);
	}

	/** share to Qzone */
	public void b(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener, "qzone", REQUEST_QZONE_SHARE);
	}

	private void share(Activity activity, Bundle params, IUiListener listener, String target, int requestCode) {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-1, "未安装手机QQ", null));
			return;
		}
		Bundle sent = new Bundle(params);
		sent.putString("share_to", target);
		sentShares.add(sent);
		pending = listener;
		pendingRequest = requestCode;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(QQ_PACKAGE);
		intent.putExtras(sent);
		activity.startActivityForResult(intent, requestCode);
	}

	/** Hands QQ's result to the share's listener; false when the result is not a share's. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (pending == null || requestCode != pendingRequest)
			return false;
		IUiListener listener = pending;
		pending = null;
		if (resultCode == Activity.RESULT_OK)
			listener.onComplete(new JSONObject());
		else if (resultCode == Activity.RESULT_CANCELED)
			listener.onCancel();
		else
			listener.onError(new UiError(resultCode, "分享失败", null));
		return true;
	}
}
