package com.midario.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.midario.framework.AppConfig;
import com.midario.zztong.hp.message.ImageFiles;
import com.midario.zztong.hp.model.OrderItem;
import com.midario.zztong.hp.model.TransType;
import com.midario.zztong.hp.model.TransactionRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.CRC32;

import lua.table.data.model.DataMap;

/**
 * The app's shared helpers: amount and card-number text, input checks, click throttles, pictures
 * and their temp files, and the server's bill and withdrawal records.
 */
public class AmountFormatter {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CODES = "10X98765432";

	// ---- amounts

	/** Two decimals, no grouping, so the text parses back as a double ("1234.50"). */
	public static String format(double amount) {
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String formatAmount(double amount) {
		return format(amount);
	}

	public static String formatAmount(String amount) {
		return format(Double.parseDouble(amount));
	}

	public static String formatMoney(double amount) {
		return format(amount);
	}

	public static String formatAmountText(double amount) {
		return format(amount);
	}

	public static String formatInputAmount(double amount) {
		return format(amount);
	}

	/** A whole number of cents as text: "1234.0" (a number in a reply) gives "1234". */
	public static String normalizeAmount(String amount) {
		return new BigDecimal(amount.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	// ---- card numbers and phones

	/** The digits in groups of four: "6222 0212 3456 7890". */
	public static String formatCardNumber(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String digits = cardNo.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	/** The first six and last four digits with stars between: "622202******7890". */
	public static String maskCardNo(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String digits = cardNo.replace(" ", "");
		if (digits.length() <= 10) {
			return digits;
		}
		StringBuilder sb = new StringBuilder(digits.substring(0, 6));
		for (int i = 10; i < digits.length(); i++) {
			sb.append('*');
		}
		return sb.append(digits.substring(digits.length() - 4)).toString();
	}

	public static String maskCardNumber(String cardNo) {
		return maskCardNo(cardNo);
	}

	/** The spaced form (CashCardManager passes it on as the card number). */
	public static String formatCardNo(String cardNo) {
		return formatCardNumber(cardNo);
	}

	public static String formatCardNum(String cardNo) {
		return formatCardNumber(cardNo);
	}

	/** "138****5678" for an 11-digit phone. */
	public static String maskPhone(String phone) {
		if (phone == null || phone.length() != 11) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** The card starts with one of the BIN prefixes in the string-array arrayRes. */
	public static boolean isCardOfBank(Resources res, int arrayRes, String cardNo) {
		if (cardNo == null) {
			return false;
		}
		for (String bin : res.getStringArray(arrayRes)) {
			if (cardNo.replace(" ", "").startsWith(bin)) {
				return true;
			}
		}
		return false;
	}

	/** The card numbers in a list text separated by ',', '|' or ';'. */
	public static List<String> parseList(String text) {
		List<String> list = new ArrayList<String>();
		if (text != null) {
			for (String item : text.split("[,|;]")) {
				if (item.trim().length() > 0) {
					list.add(item.trim());
				}
			}
		}
		return list;
	}

	// ---- input checks

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isPhoneNumber(String phone) {
		return isValidPhone(phone);
	}

	public static boolean isValidMobile(String phone) {
		return isValidPhone(phone);
	}

	/** A Chinese name of two or more characters, "·" allowed between parts. */
	public static boolean isValidName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]*[\\u4e00-\\u9fa5]");
	}

	/** Chinese characters, Latin letters and digits only (as ShopNameTextWatcher keeps them). */
	public static boolean isValidShopName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
	}

	/** Letters and digits only. */
	public static boolean isValidCharacters(String text) {
		return text != null && text.matches("[A-Za-z0-9]+");
	}

	/** A bank card number: 12 to 19 digits. */
	public static boolean isValidCardNo(String cardNo) {
		return cardNo != null && cardNo.matches("\\d{12,19}");
	}

	public static boolean isValidCardNum(String cardNo) {
		return isValidCardNo(cardNo);
	}

	public static boolean isValidCardNumber(String cardNo) {
		return isValidCardNo(cardNo);
	}

	/**
	 * Checks a resident ID number (15 or 18 characters): null when it is acceptable, else what is
	 * wrong (a birth date that does not exist or lies ahead is invalid). checkCode: the 18th
	 * character must match the weighted sum of the others. Declares ParseException for its callers'
	 * catch; it throws none.
	 */
	public static String checkIdNo(String idNo, boolean checkCode) throws ParseException {
		if (idNo == null || idNo.length() == 0) {
			return "身份证号码不能为空";
		}
		String birth;
		if (idNo.length() == 15) {
			if (!idNo.matches("\\d{15}")) {
				return "15位身份证号码应全为数字";
			}
			birth = "19" + idNo.substring(6, 12);
		} else if (idNo.length() == 18) {
			if (!idNo.matches("\\d{17}[0-9Xx]")) {
				return "18位身份证号码前17位应为数字，最后一位为数字或X";
			}
			birth = idNo.substring(6, 14);
		} else {
			return "身份证号码应为15位或18位";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		dateFormat.setLenient(false);
		Date birthday = dateFormat.parse(birth, new java.text.ParsePosition(0));
		if (birthday == null || birthday.after(new Date()) || birth.compareTo("1900") < 0) {
			return "身份证号码中的出生日期无效";
		}
		if (checkCode && idNo.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idNo.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			if (ID_CODES.charAt(sum % 11) != Character.toUpperCase(idNo.charAt(17))) {
				return "身份证号码校验位不正确";
			}
		}
		return null;
	}

	public static String checkIdNumber(String idNo, boolean checkCode) throws ParseException {
		return checkIdNo(idNo, checkCode);
	}

	public static String checkIdCard(String idNo, boolean checkCode) throws ParseException {
		return checkIdNo(idNo, checkCode);
	}

	// ---- clicks

	/** A click listener that ignores clicks closer than intervalMs to the last one it passed on. */
	public static View.OnClickListener throttleClick(int intervalMs, View.OnClickListener listener) {
		return new ThrottledClickListener(intervalMs, listener);
	}

	public static View.OnClickListener limitClickInterval(int intervalMs, View.OnClickListener listener) {
		return throttleClick(intervalMs, listener);
	}

	public static View.OnClickListener debounce(int intervalMs, View.OnClickListener listener) {
		return throttleClick(intervalMs, listener);
	}

	public static AdapterView.OnItemClickListener throttleItemClick(int intervalMs,
			AdapterView.OnItemClickListener listener) {
		return new ThrottledItemClickListener(intervalMs, listener);
	}

	// ---- device

	/** A location provider (GPS or network) is switched on. */
	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

	// ---- pictures

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		return ImageFiles.bitmapToBytes(bitmap);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, int maxKb) {
		return compressBitmap(bitmap, maxKb);
	}

	/** JPEG bytes, the quality lowered step by step until they fit in maxKb. */
	public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/** Scaled to the given width, the aspect kept. */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
		if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
			return bitmap;
		}
		int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Base64 text, one line. */
	public static String encodeBytes(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** The CRC-32 of data alone (the instance is reset first), as a decimal number. */
	public static String checksum(CRC32 crc, byte[] data) {
		crc.reset();
		crc.update(data);
		return String.valueOf(crc.getValue());
	}

	public static String crcChecksum(CRC32 crc, byte[] data) {
		return checksum(crc, data);
	}

	public static String computeCheckSum(CRC32 crc, byte[] data) {
		return checksum(crc, data);
	}

	/** A new file "pic<time>.jpg" for the camera to write, in the app's image folder. */
	public static File createImageFile() {
		File dir = new File(AppConfig.imageDir);
		dir.mkdirs();
		return new File(dir, "pic" + System.currentTimeMillis() + ".jpg");
	}

	public static File createPhotoFile() {
		return createImageFile();
	}

	public static File createTempFile() {
		return createImageFile();
	}

	public static Uri toUri(File file) {
		return Uri.fromFile(file);
	}

	/** Deletes the camera files that createImageFile made. */
	public static void clearTempFiles() {
		File[] files = new File(AppConfig.imageDir).listFiles(new PicFileFilter());
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	// ---- server records

	public static String formatTime(String time) {
		Date date = DateFormatUtil.parse(time, "yyyyMMddHHmmss");
		return date == null ? (time == null ? "" : time) : DateFormatUtil.format(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * A bill from a transfer reply or a bill list entry (amounts in cents, card numbers masked as
	 * VPOS masks them). transType: the type to give it, or null to take the reply's "transType".
	 */
	public static TransactionRecord toTransactionRecord(DataMap map, TransType transType) {
		TransactionRecord bill = new TransactionRecord();
		if (transType != null) {
			bill.setTransType(transType);
		} else {
			bill.setTransTypeCode(text(map.get("transType")));
		}
		bill.setTransSn(text(map.get("transSN")));
		bill.setTransTime(text(map.get("transTime")));
		bill.setCardNoIn(maskCardNo(text(map.get("cardNoIn"))));
		bill.setCardNoOut(maskCardNo(text(map.get("cardNoOut"))));
		bill.setAmount(number(map.get("amount")));
		bill.setFee(number(map.get("fee")));
		bill.setTotal(number(map.get("total")));
		bill.setStatus((int) number(map.get("status")));
		bill.setTransCategory((int) number(map.get("transCategory")));
		bill.setMerchantId(text(map.get("merchantId")));
		bill.setMerchantName(text(map.get("merchantName")));
		bill.setTerminalId(text(map.get("terminalId")));
		bill.setBatchNo(text(map.get("batchNo")));
		bill.setCardType(text(map.get("cardType")));
		bill.setOrderNo(text(map.get("orderNo")));
		bill.setResultMessage(text(map.get("message")));
		bill.setFailureCauses(text(map.get("message")));
		bill.setRemark(text(map.get("remark")));
		bill.setExtra(text(map.get("extra")));
		bill.setNote(text(map.get("note")));
		bill.setMemo(text(map.get("memo")));
		return bill;
	}

	public static TransactionRecord parseBill(DataMap map, TransType transType) {
		return toTransactionRecord(map, transType);
	}

	/** A withdrawal: label = apply time, code = status text, quantity = status, fee = paid amount. */
	public static OrderItem toOrderItem(DataMap map) {
		OrderItem item = new OrderItem();
		item.setLabel(text(map.get("applyTime")));
		item.setCode(text(map.get("statusDesc")));
		item.setQuantity((int) number(map.get("status")));
		item.setAmount(number(map.get("amount")));
		item.setFee(number(map.get("actualAmount")));
		return item;
	}

	/** A reply value as text; a whole number in it loses its ".0". */
	private static String text(Object value) {
		if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
			return String.valueOf(((Double) value).longValue());
		}
		return value == null ? null : value.toString();
	}

	private static double number(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String s = value == null ? "" : value.toString().trim();
		return s.length() == 0 ? 0 : Double.parseDouble(s);
	}
}
