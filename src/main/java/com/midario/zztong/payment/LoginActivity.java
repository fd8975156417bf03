/*
 * Shows the login screen in one of two panels, an account/password form or a gesture-lock pad, and
 * sends the login request. onCreate reads the stored account, the encrypted stored password and
 * the gesture key saved for that account. The gesture panel is shown only when all three are
 * present and the showViewType extra is 1, and toggleLoginMode flips between the panels with a
 * rotation. Login, register and forgot-password clicks are gated on the VerifyVersionOK config
 * flag; when it is unset the action is kept in pendingAction3 and run later from handleResponse. A
 * successful zztAccountLogin.do response is parsed, its fields saved through AccountManager, and
 * the user is sent on to NewMainActivity1.
 */
package com.midario.zztong.payment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsTracker;
import com.midario.framework.AppConfig;
import com.midario.framework.CoreService;
import com.midario.framework.CryptoHelper;
import com.midario.framework.NetConnector;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.DesCipher;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.GuestrueDao;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.ImageFiles;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.CustomImageView;
import com.midario.zztong.hp.ui.GestureLockView;
import com.midario.zztong.hp.ui.LoginTextItemView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

import lua.table.data.model.DataMap;

/**
 * 登陆界面
 */
public class LoginActivity extends ZZTong implements View.OnClickListener {

	/**
	 * Account input; onStart fills it from the stored account only while it is empty, so typed
	 * text is never overwritten.
	 */
	LoginTextItemView accountItem;
	/** 密码 */
	LoginTextItemView passwordItem;
	/** 注册 */
	private Button registerButton;
	private Button loginButton;
	/**
	 * Click action deferred until the version check passes: set in onClick, then run once and
	 * cleared in handleResponse when VerifyVersionOK is true. A later click replaces one that has
	 * not yet run.
	 */
	private Runnable pendingAction3 = null;
	LinearLayout rootView;

	private CheckBox rememberPwdBox = null;
	/**
	 * From the "flag" intent extra; when it is 1, Back opens the main screen instead of the
	 * default handling.
	 */
	private int launchFlag = 0;

	/**
	 * Any value other than 1 forces the password panel in onCreate.
	 */
	private int showViewType = 1;// 0不显示，1显示
	/** 错误次数记录 */
	int errorCount = 0;
	/** 错误最大次数 */
	int maxErrorCount = 5;

	/**
	 * Exactly one of these is VISIBLE after onCreate; toggleLoginMode reads countLoginLayout's
	 * visibility to pick the flip direction.
	 */
	LinearLayout gestureLoginLayout, countLoginLayout;

	TextView guestTipText;
	TranslateAnimation shakeAnimation;

	private CustomImageView userAvatar;
	private TextView usernameText, changeLoginCountText;
	TextView gestureLoginText;

	/**
	 * Holds the stored form from GuestrueDao until initGestureViews replaces it with the
	 * DES-decrypted form; if decryption throws, the stored form is kept.
	 */
	private String gestureKey = null;
	private GestureLockView gestureLockView;

	/**
	 * 初始化View
	 */
	private void initViews() {
		this.accountItem = (LoginTextItemView) this
				.findViewById(R.id.textview_account);
		this.passwordItem = (LoginTextItemView) this
				.findViewById(R.id.textview_pwd);
		// 当有密码时，解解析密码
		try {
			// Shows the saved password decrypted with ZZTConfig.desKey, or null when none is
			// stored; a decryption failure is only printed and the field keeps its layout text.
			this.passwordItem.setText(
					AccountManager.loadPassword() != null
							&& AccountManager.loadPassword().length()>0 ? DesCipher
							.decrypt(AccountManager.loadPassword(),
									ZZTConfig.desKey) : null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 版本信息显示
		((TextView) this.findViewById(R.id.tv_login_version)).setText(this
				.getString(R.string.tv_version) + AppConfig.version);
		this.rememberPwdBox = (CheckBox) this.findViewById(R.id.remenberpwd);
		this.rememberPwdBox
				.setOnCheckedChangeListener(new RememberCheckedChangeListener(
						LoginActivity.this));
		// A missing check flag defaults to checked; otherwise its string form goes through
		// Boolean.parseBoolean, so anything but "true" in any letter case unchecks the box.
		this.rememberPwdBox
				.setChecked(AccountManager.loadCheckFlag() != null ? Boolean
						.parseBoolean(AccountManager.loadCheckFlag().toString())
						: true);

		this.loginButton = (Button) this.findViewById(R.id.button_login);
		this.registerButton = (Button) this.findViewById(R.id.button_register);
		this.findViewById(R.id.button_forgetpwd).setOnClickListener(
				LoginActivity.this);
		this.loginButton.setOnClickListener(LoginActivity.this);
		this.registerButton.setOnClickListener(LoginActivity.this);
		this.loginButton
				.setOnLongClickListener(new LoginFieldLongClickListener(
						LoginActivity.this));
		this.registerButton
				.setOnLongClickListener(new LoginSecondFieldLongClickListener(
						LoginActivity.this));

		// The gesture link is routed through onClick to toggleLoginMode.
		gestureLoginText = (TextView) findViewById(R.id.txt_logingesture);
		gestureLoginText.setOnClickListener(this);
	}

	/**
	 * Must run after onCreate has loaded gestureKey, because it decrypts that key and hands it to
	 * the lock view; the finish listener is attached even when no key exists.
	 */
	private void initGestureViews() {
		userAvatar = (CustomImageView) findViewById(R.id.img_user);
		loadUserAvatar();

		usernameText = (TextView) findViewById(R.id.tv_username);
		if (!TextUtils.isEmpty(AccountManager.loadAccount())) {
			usernameText.setText(AccountManager.loadAccount());
		}

		changeLoginCountText = (TextView) findViewById(R.id.txt_change_logincount);
		changeLoginCountText.setOnClickListener(this);

		guestTipText = (TextView) findViewById(R.id.txt_guestrue_tip);
		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);

		// Shake: moves horizontally from -20 to +20 px over 50 ms, repeated twice in reverse, so
		// three passes lasting 150 ms in all.
		shakeAnimation = new TranslateAnimation(-20, 20, 0, 0);
		shakeAnimation.setDuration(50);
		shakeAnimation.setRepeatCount(2);
		shakeAnimation.setRepeatMode(TranslateAnimation.REVERSE);

		if (!TextUtils.isEmpty(gestureKey)) {
			try {
				gestureKey = DesCipher.decrypt(gestureKey, ZZTConfig.desKey);
				Logger.debug("result", "login----obj");
			} catch (Exception e) {
			}
			gestureLockView.setKey(gestureKey);
		}
		gestureLockView.setOnGestureFinishListener(new LoginResultCallback(
				this));

	}

	/**
	 * Reads the whole avatar file at AppConfig.avatarPath into memory in 1024-byte chunks and
	 * decodes it; a missing file leaves the layout's image, and any I/O or decode exception is
	 * swallowed.
	 */
	private void loadUserAvatar() {
		File file = new File(AppConfig.avatarPath);
		try {
			if (file.exists()) {
				Bitmap bm = null;
				FileInputStream in = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buff = new byte[1024];
				int length;
				while ((length = in.read(buff)) != -1) {
					out.write(buff, 0, length);
				}
				in.close();
				out.close();
				bm = ImageFiles.decodeBitmap(out.toByteArray());
				userAvatar.setImageBitmap(bm);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * If countLoginLayout is GONE, the gesture panel turns 0 to 90 degrees and the password panel
	 * comes in from -90; otherwise the password panel turns 0 to -90 and the gesture panel comes
	 * in from 90. Only outAnim is started here; LoginAnimationListener receives inAnim and both
	 * layouts for the second half.
	 */
	final void toggleLoginMode() {
		AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
		DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

		ObjectAnimator outAnim;
		ObjectAnimator inAnim;
		final LinearLayout outLayout, inLayout;
		// 手势模式－〉密码模式
		if (countLoginLayout.getVisibility() == View.GONE) {
			outLayout = gestureLoginLayout;
			inLayout = countLoginLayout;
			outAnim = ObjectAnimator.ofFloat(outLayout, "rotationY", 0, 90);
			inAnim = ObjectAnimator.ofFloat(inLayout, "rotationY", -90, 0);
		} else {
			outLayout = countLoginLayout;
			inLayout = gestureLoginLayout;
			outAnim = ObjectAnimator.ofFloat(outLayout, "rotationY", 0, -90);
			inAnim = ObjectAnimator.ofFloat(inLayout, "rotationY", 90, 0);
		}
		// Each half lasts 300 ms; the outgoing half accelerates and the incoming half decelerates,
		// so motion is fastest when the panels are edge-on.
		outAnim.setDuration(300);
		inAnim.setDuration(300);
		outAnim.setInterpolator(accelerateInterpolator);
		inAnim.setInterpolator(decelerateInterpolator);

		outAnim.addListener(new LoginAnimationListener(this, outLayout, inAnim,
				inLayout));

		outAnim.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the base class's
		// onCreate runs.
		this.setTitleBarColor(0);
		setContentView(R.layout.p_login);
		super.onCreate(savedInstanceState);
		isMainScreen = true;

		this.launchFlag = this.getIntent().getIntExtra("flag", 0);
		showViewType = this.getIntent().getIntExtra("showViewType", 1);

		rootView = (LinearLayout) findViewById(R.id.root_view);
		countLoginLayout = (LinearLayout) findViewById(R.id.linear_loginbycount);
		gestureLoginLayout = (LinearLayout) findViewById(R.id.linear_loginbygesture);

		// The gesture panel is given the full screen size held by the base class.
		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		layParams.height = screenHeight;
		gestureLoginLayout.setLayoutParams(layParams);

		// 查询key
		gestureKey = GuestrueDao.getInstance(this).findKeyByUser(
				AccountManager.loadAccount());

		initViews();
		initGestureViews();
		// 如果有手势，显示手势登录。否则显示用户名密码登录
		if (TextUtils.isEmpty(AccountManager.loadAccount())
				|| TextUtils.isEmpty(AccountManager.loadPassword())
				|| gestureKey == null
				|| TextUtils.isEmpty(gestureKey.toString())
				|| showViewType!=1) {
			// Reached when the account, the stored password or the gesture key is missing, or
			// showViewType is not 1; the gesture link is hidden as well, since there is no gesture
			// panel to switch to.
			gestureLoginText.setVisibility(View.GONE);
			countLoginLayout.setVisibility(View.VISIBLE);
			gestureLoginLayout.setVisibility(View.GONE);
			rootView.setBackgroundResource(R.drawable.logintop);
		} else {
			gestureLoginText.setVisibility(View.VISIBLE);
			countLoginLayout.setVisibility(View.GONE);
			gestureLoginLayout.setVisibility(View.VISIBLE);
			rootView.setBackgroundResource(R.drawable.guestrue_bg_style);
		}

		// 停止核心服务
		Intent service = new Intent(this, CoreService.class);
		// Stops CoreService while on the login screen; MainActivity starts it again in its
		// onCreate.
		this.stopService(service);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns false here, where MainActivity returns true.
	 */
	protected boolean requiresLogin() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && (launchFlag == 1)) {
			this.goMain();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public MenuItem getTitleBarMenu() {
		return new MenuItem(this.getString(R.string.newLoginTitle));
	}

	/**
	 * 执行登录操作
	 */
	public void loginWithMode(int loginmode) {

		// Mode 0 takes the typed account and password, mode 1 the stored account and the decrypted
		// stored password; any other mode leaves both null and stops at the empty-account toast.
		String tempAccount = null;
		String tempPassword = null;
		// 当mode为0时，传递的密码时用户输入。当mode为1时，传递数据库存储的密码
		if (loginmode == 0) {
			tempAccount = this.accountItem.getText().toString();
			tempPassword = this.passwordItem.getText().toString();
		} else if (loginmode == 1) {
			tempAccount = AccountManager.loadAccount();
			try {
				tempPassword = AccountManager.loadPassword() != null
						&& AccountManager.loadPassword().length() >0? DesCipher.decrypt(
						AccountManager.loadPassword(), ZZTConfig.desKey)
						: null;
			} catch (Exception e) {

			}
		}

		/** 简单字段检查开始 */
		if (TextUtils.isEmpty(tempAccount)) {
			Toast.makeText(this, R.string.no_input_account, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (TextUtils.isEmpty(tempPassword)) {
			Toast.makeText(this, R.string.no_input_password, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// The password is passed to AccountManager.isValidAccount; a false result stops the login
		// with the illegal-password toast.
		if (!AccountManager.isValidAccount(tempPassword)) {
			Toast.makeText(this, R.string.illegal_input_password,
					Toast.LENGTH_SHORT).show();
			return;
		}
		/** 简单字段检查结束 */

		Hashtable<String, String> formData = new Hashtable<String, String>();
		// Account and password go through CryptoHelper.crypt with mode 1, the channel is sent as
		// is; the reply returns to handleResponse under the same action name.
		formData.put("account",
				CryptoHelper.getInstance().crypt(tempAccount, 1, null));
		formData.put("pwd",
				CryptoHelper.getInstance().crypt(tempPassword, 1, null));
		formData.put("channel", AppConfig.channel);
		// 提交登录请求
		super.postRequest(this, "zztAccountLogin.do", formData);
	}

	/**
	 * 跳转到注册页面
	 */
	final void goRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 跳转到密码重置页
	 */
	final void goForgotPassword() {
		Intent intent = new Intent(this, FindPasswordActivity.class);
		this.startActivity(intent);
	}

	/**
	 * Returns true only when the login reply was handled as an error or the session is inactive; a
	 * successful login and every other action return false.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleResponse(String act, Hashtable<String, Object> result,
			boolean passedTmk) {
		// 登录
		if (act.equals("zztAccountLogin.do")) {
			// The base handler returns true for an error reply; RESULT_CANCELED is set and nothing
			// is stored.
			if (super.handleResponseWithListener(act, result, passedTmk,
					new LoginRetryDialogClickListener(this, result))) {// 出错
				// 设置取消标记
				this.setResult(RESULT_CANCELED);
				return true;
			}

			if (!NetConnector.isSessionActive()) {
				this.showProgressByRes(this, R.string.tip, R.string.login_fail);
				return true;
			}
			// The shopName field of the reply is kept as the guest view code.
			DataMap dataMap = ResponseParser.parse((byte[]) result.get("respData"),
					reportFailure);
			String account = (String) dataMap.get("account");
			String phone = (String) dataMap.get("phone");
			String status = (String) dataMap.get("status");
			String guestcode = (String) dataMap.get("shopName");

			// Reply values go through crypt mode 0 before being saved, the reverse of the mode 1
			// used for the request.
			String desAccount = CryptoHelper.getInstance().crypt(account,
					0, null);
			String desPhone = CryptoHelper.getInstance().crypt(phone, 0,
					null);
			guestcode = CryptoHelper.getInstance().crypt(guestcode, 0,
					null);

			String failDescription = (String) dataMap.get("failDescription");
			AccountManager.saveAccount(desAccount, desPhone,
					AccountManager.parseStatus(status), failDescription);

			AccountManager.storeAccount(desAccount);
			try {
				// The stored password is the trimmed password field text, DES-encrypted with the
				// same key initViews and loginWithMode use to read it back.
				AccountManager.storePassword(DesCipher.encrypt(this.passwordItem
						.getText().toString().trim(), ZZTConfig.desKey));
			} catch (Exception e) {
				e.printStackTrace();
			}
			AccountManager.setGuestView(guestcode);

			this.goMain();
		}
		// 版本验证通过后执行等待中的操作
		else if ("zztNewVerifyVersion.do".equals(act)) {
			// The base handler processes the version reply first, so VerifyVersionOK is read only
			// after it has been updated.
			super.handleResponse(act, result, passedTmk);
			if (true == (Boolean) AppConfig.getInstance().getValue("VerifyVersionOK", false)) {
				if (pendingAction3 != null) {
					pendingAction3.run();
					pendingAction3 = null;
				}
			}
		}
		return false;
	}

	/**
	 * 跳转至主界面
	 */
	public void goMain() {
		Intent intent = new Intent(this, NewMainActivity1.class);
		this.startActivity(intent);
		// finish removes the login screen from the back stack once the main screen is started.
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// VerifyVersionOK defaults to false when never set. The three gated actions run at once
		// when it is true; otherwise they are parked only when checkVersion returns true.
		boolean checkSuccess = (Boolean) AppConfig.getInstance()
				.getValue("VerifyVersionOK", false);
		int id = v.getId();

		if (id == R.id.button_login) {

			if (checkSuccess) {
				this.loginWithMode(0);
				return;
			} else {
				if (this.checkVersion(LoginActivity.this)) {
					this.pendingAction3 = new LoginAutoRunnable(this);
				}
			}

		} else if (id == R.id.button_register) {

			if (checkSuccess) {
				this.goRegister();
				return;
			} else {
				if (this.checkVersion(LoginActivity.this)) {
					this.pendingAction3 = new LoginMenuRunnable(this);
				}
			}

		} else if (id == R.id.button_forgetpwd) {

			if (checkSuccess) {
				this.goForgotPassword();
				return;
			} else {
				if (this.checkVersion(LoginActivity.this)) {
					this.pendingAction3 = new LoginRefreshRunnable(this);
				}
			}

		} else if (id == R.id.txt_change_logincount
				|| id == R.id.txt_logingesture) {
			toggleLoginMode();
		} else if (id == R.id.txt_manager_gesture) {
			Intent intent = new Intent(this, SetGestureLockActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-checks the version on every start until VerifyVersionOK is true.
		boolean checkSuccess = (Boolean) AppConfig.getInstance()
				.getValue("VerifyVersionOK", false);
		if (!checkSuccess) {
			this.checkVersion(this);
		}
		if (TextUtils.isEmpty(this.accountItem.getText())) {
			String account = AccountManager.loadAccount();
			if (!TextUtils.isEmpty(account))
				this.accountItem.setText(account);
		}
	}

}
