package com.midario.zztong.hp.message;

import android.annotation.SuppressLint;

import com.midario.framework.emv.CommonUtil;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	public static final String decrypt(final String hexEncodedData,
			final String key) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] b = CommonUtil.hexToBytes(hexEncodedData);
		return new String(decryptBytes(b, key.getBytes()));
	}

	@SuppressLint("TrulyRandom")
	private static byte[] encryptBytes(final byte[] data, final byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom sr = new SecureRandom();

		// Create a DESKeySpec object using the first 8 bytes of input key
		DESKeySpec dks = new DESKeySpec(key);

		// Create a DES secret key from the DESKeySpec object
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey desKey = keyFactory.generateSecret(dks);

		// Create a DES Cipher to be used for encryption
		Cipher des = Cipher.getInstance("DES");

		// Initialize the cipher for encryption
		des.init(Cipher.ENCRYPT_MODE, desKey, sr);

		// Get the byte[] to be encrypted
		byte[] stringBytes = data;
		// Encrypt the data
		byte[] raw = des.doFinal(stringBytes);

		return raw;
	}

	public static final String encrypt(final String data, final String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] raw = DesCipher.encryptBytes(data.getBytes(), key.getBytes());

		return String.valueOf(CommonUtil.bytesToHex(raw));
	}

	private static byte[] decryptBytes(final byte[] data, final byte[] key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		SecureRandom sr = new SecureRandom();

		// Create a DESKeySpec object using the first 8 bytes of input key
		DESKeySpec dks = new DESKeySpec(key);

		// Create a DES secret key from the DESKeySpec object
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey desKey = keyFactory.generateSecret(dks);

		// Create a DES Cipher to be used for decryption
		Cipher des = Cipher.getInstance("DES");

		// Initialize the cipher for decryption
		des.init(Cipher.DECRYPT_MODE, desKey, sr);

		byte[] raw = des.doFinal(data);

		return raw;
	}
}
