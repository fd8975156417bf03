package com.midario.zztong.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.midario.framework.AppConfig;
import com.midario.zztong.hp.config.ZZTConfig;

import java.util.Hashtable;

/**
 * The launcher: the splash, the first-run guide, the version check, then the login screen.
 */
public class Welcome extends ZZTong {

	static final long SPLASH_DELAY = 1500L;

	boolean customHostEnabled = false;
	Handler delayHandler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.welcome);
		super.onCreate(savedInstanceState);

		// The guide runs until its last page stores ISFIRST; it then opens Welcome again.
		SharedPreferences prefs = getSharedPreferences("jcount", MODE_PRIVATE);
		if (prefs.getInt("ISFIRST", 0) != 1) {
			startActivity(new Intent(this, GuildActivity.class));
			finish();
			return;
		}

		if (ZZTConfig.debugMode) {
			showConfigDialog();
		} else {
			AppConfig.getInstance().init(getApplicationContext(), ZZTConfig.appKey,
					ZZTConfig.hostPrefix, ZZTConfig.appKey);
			continueStartup(this);
		}
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	/** The test endpoint dialog: each field's hint is its default, which an empty field keeps. */
	private void showConfigDialog() {
		View view = getLayoutInflater().inflate(R.layout.welcome_config, null);
		int[] ids = {R.id.et_domain, R.id.et_domains, R.id.et_port, R.id.et_channel, R.id.et_csn,
				R.id.et_clientVersion, R.id.et_clientchannel};
		String[] hints = {ZZTConfig.serverConfig.host, "", String.valueOf(ZZTConfig.serverConfig.port),
				ZZTConfig.endpointSuffix, ZZTConfig.appKey, AppConfig.version, ZZTConfig.seedText};
		EditText[] edits = new EditText[ids.length];
		for (int i = 0; i < ids.length; i++) {
			edits[i] = (EditText) view.findViewById(ids[i]);
			edits[i].setHint(hints[i]);
		}
		new AlertDialog.Builder(this).setView(view).setCancelable(false)
				.setPositiveButton(R.string.ok, new WelcomeConfigListener(this, edits[0], edits[1], edits[2],
						edits[3], edits[4], edits[5], edits[6]))
				.setNegativeButton(R.string.cancel, new WelcomeExitListener(this)).show();
	}

	void continueStartup(Welcome welcome) {
		welcome.checkVersion(welcome);
	}

	/** With no update to offer, the splash moves on; the update dialogs' buttons move on themselves. */
	@Override
	public boolean handleResponse(String url, Hashtable<String, Object> values) {
		boolean done = super.handleResponse(url, values);
		if (done && "zztNewVerifyVersion.do".equals(url)) {
			delayHandler.postDelayed(new WelcomeDelayRunnable(this), SPLASH_DELAY);
		}
		return done;
	}

	void startNextActivity() {
		startActivity(new Intent(this, LoginActivity.class));
	}
}
