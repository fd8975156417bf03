/*
 * Keeps one in-memory login session in a static AccountState and persists the account, password,
 * check flag and guest view separately through AppConfig keys. saveAccount is the only call that
 * creates the session. Setters called before it, or after clear, do nothing, and getters then
 * return null. The session accessors are synchronized on the class, while the AppConfig helpers
 * are not and do not touch the session. parseStatus turns two-character codes into UploadStatus
 * values, and isFailed checks the session's current status.
 */
package com.midario.zztong.hp.message;

import android.text.TextUtils;

import com.midario.framework.AppConfig;
import com.midario.framework.util.AmountFormatter;

public class AccountManager {

	/**
	 * A null session means nobody is logged in. Every session getter checks for it.
	 */
	private static AccountState session = null;

	public synchronized static void setStatus(UploadStatus status) {
		if (null != session) {
			session.status = status;
		}
	}

	/**
	 * Null or blank values are ignored, so the previous check state is kept.
	 */
	public synchronized static void setCheckState(String checkState) {
		if ((null != session) && (null != checkState) && (checkState.trim().length() > 0)) {
			session.checkState = checkState;
		}
	}

	/**
	 * An existing session object is reused, so checkState and guestView from an earlier login stay
	 * until clear is called.
	 */
	public synchronized static void saveAccount(String account,
			String phone, UploadStatus status, String token) {
		if (null == session) {
			session = new AccountState();
		}
		session.account = account;
		session.phone = phone;
		session.status = status;
		session.token = token;
	}

	/**
	 * The flag is written to AppConfig rather than the session, so it survives clear.
	 */
	public static void saveCheckFlag(boolean checked) {
		AppConfig.getInstance().putValue("rms_check", Boolean.valueOf(checked));
	}

	/**
	 * Only the second character decides the result. For example, "01" gives true and "10" gives
	 * false. With no session, or an empty state, the default "00" gives false, and a one-character
	 * state also gives false.
	 */
	public synchronized static boolean isChecked() {
		String checkState = "00";

		if (session != null) {
			checkState = session.checkState;
		}

		if (TextUtils.isEmpty(checkState)) {
			checkState = "00";
		}

		return (checkState.length() >= 2) && ('1' == checkState.charAt(1));
	}

	public synchronized static String getGuestView() {
		return session == null ? null : session.guestView;
	}

	public synchronized static void setGuestView(String guestView) {
		if ( (null != session) && (null != guestView) && (guestView.trim().length() > 0) ) {
			session.guestView = guestView;
		}
	}	
	
	public synchronized static String getAccount() {
		return session == null ? null : session.account;
	}

	public synchronized static void setPhone(String phone) {
		if ( (null != session) && (null != phone) && (phone.trim().length() > 0) ) {
			session.phone = phone;
		}
	}

	public synchronized static String getPhone() {
		return session == null ? null : session.phone;
	}

	public synchronized static void setToken(String token) {
		if (null != session) {
			session.token = token;
		}
	}

	public synchronized static UploadStatus getStatus() {
		return session == null ? null : session.status;
	}

	/**
	 * The code literal comes first in each equals call, so a null code is handled. Null or
	 * unrecognised codes return null.
	 */
	public static UploadStatus parseStatus(String status) {
		UploadStatus result = null;

		if ("00".equals(status)) {
			result = UploadStatus.SUCCESS;
		} else if ("01".equals(status)) {
			result = UploadStatus.NOUPLOAD;
		} else if ("02".equals(status)) {
			result = UploadStatus.CHECKING;
		} else if ("03".equals(status)) {
			result = UploadStatus.FAIL;
		}

		return result;
	}

	public synchronized static String getToken() {
		return session == null ? null : session.token;
	}

	/**
	 * The password needs a length of 6 to 20 inclusive and must pass the character check in
	 * AmountFormatter.
	 */
	public static boolean isValidPassword(String password) {
		return AmountFormatter.isValidCharacters(password)
				&& (password.length() >= 6 && password.length() <= 20);
	}

	/**
	 * Dropping the reference discards every session field at once. Later setters do nothing until
	 * saveAccount runs again.
	 */
	public static void clear() {
		if (null != session) {
			session = null;
		}
	}

	/**
	 * An account name must follow exactly the same rule as a password.
	 */
	public static boolean isValidAccount(String account) {
		return AccountManager.isValidPassword(account);
	}

	public static void clearStoredCredentials() {
		clearStoredAccount();
		clearStoredPassword();
	}

	/**
	 * Returns false and stores nothing when the account is null or empty.
	 */
	public static boolean storeAccount(String account) {
		boolean result = false;
		if (!TextUtils.isEmpty(account)) {
			AppConfig.getInstance().putValue("rms_account", account);
			result = true;
		}
		return result;
	}

	public static void clearStoredPassword() {
		AppConfig.getInstance().removeValue("rms_pwd");
	}

	/**
	 * Returns false and stores nothing when the password is null or empty.
	 */
	public static boolean storePassword(String password) {
		boolean result = false;
		if (!TextUtils.isEmpty(password)) {
			AppConfig.getInstance().putValue("rms_pwd", password);
			result = true;
		}
		return result;
	}

	public static void clearStoredAccount() {
		AppConfig.getInstance().removeValue("rms_account");
	}

	public static void storeGuestView(String guestView) {
		AppConfig.getInstance().putValue("SHOWGUESTRUEVIEW", guestView);
	}	
	
	/**
	 * Also returns false when there is no session, because getStatus then returns null.
	 */
	public static boolean isFailed() {
		return UploadStatus.FAIL.equals(getStatus());
	}

	public static String loadPassword() {
		Object obj = AppConfig.getInstance().getValue("rms_pwd");
		return obj == null ? null : (String) obj;
	}

	public static String loadGuestView() {
		Object obj = AppConfig.getInstance().getValue("SHOWGUESTRUEVIEW");
		// Unlike the account and password loaders, which cast, this uses toString, so any stored
		// type comes back as text.
		return obj == null ? null : obj.toString();
	}	
	
	public static String loadAccount() {
		Object obj = AppConfig.getInstance().getValue("rms_account");
		return obj == null ? null : (String) obj;
	}

	/**
	 * Returns the raw stored object, normally the Boolean written by saveCheckFlag, or null if the
	 * flag was never saved.
	 */
	public static Object loadCheckFlag() {
		Object obj = AppConfig.getInstance().getValue("rms_check");
		return obj == null ? null : obj;
	}

}
