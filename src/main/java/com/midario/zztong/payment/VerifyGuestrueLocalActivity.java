package com.midario.zztong.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.midario.framework.util.DesCipher;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.GuestrueDao;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.ui.GestureLockView;

/**
 * Checks the gesture against the one stored for the logged-in user: as the lock on a return from
 * Home (extra Press_Home_Key_Name), or before the gesture is closed or reset (actions
 * com.midario.zztong.managergueture.close / forget). A match ends with RESULT_CANCELED; leaving in
 * any other way ends with RESULT_OK. PasswordVerifyCallback counts the failures.
 */
public class VerifyGuestrueLocalActivity extends ZZTong {

	TextView tipText;
	Animation shakeAnimation;
	int errorCount = 0;
	int maxAttempts = 5;
	String action;
	private boolean fromHome;

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_verify_gesture);
		super.onCreate(savedInstanceState);
		action = getIntent().getAction();
		fromHome = getIntent().getBooleanExtra("Press_Home_Key_Name", false);
		// Until the gesture matches, leaving the screen counts as not verified.
		setResultOk();

		tipText = (TextView) findViewById(R.id.txt_guestrue_tip);
		findViewById(R.id.txt_forget_gesture).setOnClickListener(this);

		TranslateAnimation shake = new TranslateAnimation(-20, 20, 0, 0);
		shake.setDuration(50);
		shake.setRepeatCount(2);
		shake.setRepeatMode(Animation.REVERSE);
		shakeAnimation = shake;

		String key = GuestrueDao.getInstance(this).findKeyByUser(AccountManager.getAccount());
		if (!TextUtils.isEmpty(key)) {
			try {
				key = DesCipher.decrypt(key, ZZTConfig.desKey);
			} catch (Exception e) {
				Logger.error("result", "gesture key decrypt failed", e);
			}
		}
		GestureLockView gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		gestureLockView.setKey(key);
		gestureLockView.setOnGestureFinishListener(new PasswordVerifyCallback(this));
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == R.id.txt_forget_gesture) {
			logoutToLogin();
			return;
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The lock shown on a return from Home cannot be left with the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && fromHome) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** This screen is the lock itself, so leaving it by Home or Recents sets no second lock. */
	@Override
	public void onHomePressed() {
	}

	@Override
	public void onRecentAppsPressed() {
	}

	final void setResultCancelled() {
		setResult(RESULT_CANCELED);
	}

	final void setResultOk() {
		setResult(RESULT_OK);
	}

	/** Forgotten gesture or too many failures: the session ends and the login screen opens. */
	final void logoutToLogin() {
		gotoLogin(0);
	}
}
