/*
 * Static helpers for date and time strings, fixed-width number padding, and conversion between
 * byte arrays and hex text. Both formatters are shared static instances.
 */
package com.midario.framework.emv;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
	/** 日期格式对象 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");

	/** 时间格式对象 */
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

	/**
	 * 获取当前日期
	 */
	public static String currentDate() {
		return dateFormat.format(new Date());
	}

	/**
	 * 获取当前时间
	 */
	public static String currentTime() {
		return timeFormat.format(new Date());
	}
	
	/**
	 * 格式化成特定格式的数字 
	 */
	public static String padNumber(int digit,int length,boolean before,char ch) {
		// Pads with ch on the left when before is true, else on the right: padNumber(42, 5, true,
		// '0') gives "00042" and false gives "42000". A number already that long, counting a minus
		// sign, comes back unpadded.
		StringBuilder sb = new StringBuilder();
		if(before) {
			String tempStr = digit+"";
			for(int i=0;i < (length - tempStr.length());i++) {
				sb.append(ch);
			}
			sb.append(tempStr);
		}else{
			String tempStr = digit+"";
			sb.append(tempStr);
			for(int i=0;i < (length - tempStr.length());i++) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 把byte[]转为16进制字符串表示
	 */
	public static String bytesToHex(byte[] bytes) {   
		final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		char[] hexChars = new char[bytes.length*2];   
		int v;   
		for(int j = 0;j < bytes.length;j++) {   
			// Masking with 0xff keeps the table index in 0..255 for negative bytes, so 0x9F
			// becomes "9F", in uppercase.
			v = bytes[j] & 0xff;   
			hexChars[j*2] = hexArray[v>>>4];   
			hexChars[j*2+1] = hexArray[v & 0x0f];   
		}   
		return new String(hexChars);   
	}   
	
	/**
	 * 把16进制表示的字符串转为byte[]
	 */
	public static byte[] hexToBytes(String s) {   
		byte[] result = null;
		// Null or empty input yields null; otherwise each pair of hex digits becomes one byte, so
		// "9f02" gives {0x9F, 0x02}.
		if(TextUtils.isEmpty(s)) {
			
		}else{
			int len = s.length();   
			byte[] data = new byte[len/2];   
			for(int i=0;i < len;i+=2) {   
				data[i/2] = (byte)((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));   
			}   
			result = data;
		}
		return result;   
	}
}
