/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, returning and accepting
 * ciphertext as Base64 without line breaks. Both methods use the UTF-8 bytes of the same key
 * string as the key and also as the IV. Decryption works only on text produced by encrypt with the
 * same key.
 */
package com.midario.framework.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	/**
	 * DES加密，使用默认的加密模式：DES/CBC/PKCS5Padding
	 *
	 * @throws javax.crypto.NoSuchPaddingException
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.InvalidKeyException
	 * @throws java.security.InvalidAlgorithmParameterException
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static String encrypt(String input, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The key bytes serve as the IV, so the key must encode to exactly 8 UTF-8 bytes; with any
		// other length, init throws InvalidAlgorithmParameterException.
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("utf-8"));
		SecretKeySpec sks = new SecretKeySpec(key.getBytes("utf-8"), "DES");
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, sks, iv);
		// The plaintext is encoded with the platform default charset. Padding rounds it up to the
		// next multiple of 8 bytes, so 5 bytes become 8 bytes and 12 Base64 characters, and 8
		// bytes become 16 bytes and 24 characters.
		return Base64.encodeToString(c.doFinal(input.getBytes()),
				Base64.NO_WRAP);
	}

	/**
	 * DES解密，使用默认的解密模式：DES/CBC/PKCS5Padding
	 *
	 * @throws javax.crypto.NoSuchPaddingException
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws java.security.InvalidKeyException
	 * @throws java.security.InvalidAlgorithmParameterException
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static String decrypt(String input, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// The input must be Base64 in the same NO_WRAP form that encrypt produces; Android's
		// Base64.decode throws IllegalArgumentException on malformed input.
		byte[] inputByte = Base64.decode(input, Base64.NO_WRAP);
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("utf-8"));
		SecretKeySpec sks = new SecretKeySpec(key.getBytes("utf-8"), "DES");
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, sks, iv);
		// With a wrong key or damaged ciphertext, the padding check usually fails here with
		// BadPaddingException. The bytes are then turned back into text with the default charset,
		// mirroring encrypt.
		byte deCodeBuf[] = c.doFinal(inputByte);
		return new String(deCodeBuf);
	}
}
