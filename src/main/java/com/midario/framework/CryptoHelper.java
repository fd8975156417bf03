package com.midario.framework;

import android.util.Base64;

import com.midario.zztong.hp.log.Logger;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and reply field cipher: AES/ECB/PKCS5Padding under MD5(key), Base64 text. The key is
 * the session key from the key exchange (X-HPKeyExchange) once one succeeded, else primaryKey.
 */
public class CryptoHelper {
	public static String primaryKey;
	public static String secondaryKey;

	private static CryptoHelper instance;

	private String seed;
	private String exchangeKey;

	public static synchronized CryptoHelper getInstance() {
		if (instance == null) {
			instance = new CryptoHelper();
		}
		return instance;
	}

	/** Mode 1 encrypts text, mode 0 decrypts it; null or empty text comes back unchanged. */
	public synchronized String encrypt(String text, int mode, Object unused) {
		if (text == null || text.length() == 0) {
			return text;
		}
		String key = exchangeKey != null ? exchangeKey : primaryKey;
		try {
			if (mode == 1) {
				return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
			}
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			Logger.error("CryptoHelper", "mode " + mode + " failed", e);
			return null;
		}
	}

	public String crypt(String text, int mode, Object unused) {
		return encrypt(text, mode, unused);
	}

	public String transform(String text, int mode, Object unused) {
		return encrypt(text, mode, unused);
	}

	public String decrypt(String text, int mode, Object unused) {
		return encrypt(text, mode, unused);
	}

	/** The key-exchange seed as sent in X-HPKeyExchange: encrypted under secondaryKey. */
	public String encrypt(byte[] data) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, secondaryKey).doFinal(data), Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.error("CryptoHelper", "seed encryption failed", e);
			return null;
		}
	}

	/** Null while a session key is set, else the pending seed of the next key exchange. */
	public synchronized String getSeed() {
		if (exchangeKey != null) {
			return null;
		}
		if (seed == null) {
			byte[] bytes = new byte[8];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			seed = sb.toString();
		}
		return seed;
	}

	/** Takes the server's X-HPKeyExchange answer (the session key under the seed); null drops the key. */
	public synchronized void setExchangeKey(String value) {
		exchangeKey = null;
		if (value != null) {
			try {
				exchangeKey = new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
			} catch (Exception e) {
				Logger.error("CryptoHelper", "key exchange failed", e);
			}
		}
		seed = null;
	}

	public synchronized void reset() {
		exchangeKey = null;
		seed = null;
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"));
		return cipher;
	}
}
