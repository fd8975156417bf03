/*
 * Runs one card payment transaction over a CardChannel. It selects a payment application from the
 * card's directory and sends GET PROCESSING OPTIONS with data built from the card's PDOL. It then
 * reads the listed records, sets bits in a shared five-byte TVR through a series of checks,
 * chooses a cryptogram type by masking the TVR with the card's action codes, and asks the card to
 * generate it. startTransaction runs these steps in order and leaves the terminal fields in
 * transactionData and the card data in transactionResult. buildPayload (or getTransactionParams)
 * must run afterwards: it turns those fields and the TVR into a TLV map, then a string table of
 * account, track 2, IC number, chip data and PIN. The connected card sits in a static field, so
 * every instance shares it, and the read helpers use it even when they are handed another port.
 */
package com.midario.framework.emv;

import android.text.TextUtils;
import android.util.Log;

import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.util.BitUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.SneakyThrows;

/**
 * Per-transaction state lives in instance fields: TVR, status flags, retry count and the two
 * result objects. startTransaction holds the instance lock while it fills them.
 */
public class EmvProcessor {
	/* 该标志引用PSE选择环节是否为PSE */
	String directoryName = "2PAY.SYS.DDF01";

	private Marker listener;
	/**
	 * Static, so it holds whichever card was connected last by any instance. startTransaction
	 * refuses to start while it is non-null, and both release methods clear it only after close
	 * succeeds.
	 */
	private static CardChannel currentCard;
	private final int maxAmount = Integer.MAX_VALUE;
	private final boolean offlineAllowed = false;
	/**
	 * Prefixes accepted by isSupportedAid. An AID passes when it starts with any entry, so longer
	 * AIDs with extra trailing digits also match.
	 */
	private final String[] aidList = new String[] { "A0000003330101" };
	private final byte[] vlpSupport = CommonUtil.hexToBytes("01");
	private final byte[] df60Value = CommonUtil.hexToBytes("00");
	private final String[] serviceCodes = new String[] { "0020", "0030" };

	/**
	 * Copied for 9F66 only by the non-2PAY branch of buildPdol. The 2PAY branch copies ttqFallback
	 * instead.
	 */
	private final byte[] ttqDefault = CommonUtil.hexToBytes("54800000");
	private final byte[] ttqFallback = CommonUtil.hexToBytes("36800000");
	/**
	 * Chosen in the constructor from directoryName, then saved and restored around the fallback
	 * retry in startTransaction.
	 */
	private byte[] ttqCurrent = this.ttqFallback;

	private final byte[] terminalCapabilities = CommonUtil
			.hexToBytes("204040");
	private final byte[] terminalCountryCode = CommonUtil.hexToBytes("0156");
	private final byte[] currencyCode = CommonUtil.hexToBytes("0156");

	public Field transactionData = null;

	/**
	 * Source of the digit pairs that generateRandomBcd packs into the 9F37 value.
	 */
	Random random = new SecureRandom();
	private PseSelector pseSelector;
	private RecordReader recordReader;
	private GpoHandler gpoHandler;
	private DataReader dataReader;
	private AuthHandler authHandler;
	private ConfigHolder appSelector;

	CryptogramInfo onlineResult;
	/**
	 * Five TVR bytes, indexes 0 to 4. resetTvr zeroes them at the start of readCardData, and each
	 * check method ORs bits in. buildPdol and buildPayload read this same array, so its contents
	 * depend on how far the transaction has gone.
	 */
	private byte[] tvr = CommonUtil.hexToBytes("0000046800");
	/**
	 * Bit set built during a transaction: markApplicationBlocked sets 0x80, checkCdaFlag 0x40,
	 * checkCounters 0x08, and the end of startTransaction's main try block 0x20. resetTvr clears
	 * it.
	 */
	private byte statusFlags;

	private ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Limits the PPSE fallback in startTransaction to one recursive attempt. It is reset to 0 only
	 * after an application is selected successfully.
	 */
	private int retryCount = 0;
	public TransactionData transactionResult = null;

	/**
	 * The directory name sets the starting TTQ, and each step object receives this processor so it
	 * can reach its state. The name must not be null, because equals is called on it here and
	 * throughout the class.
	 */
	public EmvProcessor(String directory) {
		this.directoryName = directory;

		if (this.directoryName.equals("2PAY.SYS.DDF01")) {
			this.ttqCurrent = this.ttqFallback;
		} else {
			this.ttqCurrent = this.ttqDefault;
		}

		this.pseSelector = new PseSelector(this);
		this.recordReader = new RecordReader(this);
		this.gpoHandler = new GpoHandler(this);
		this.dataReader = new DataReader(this);
		this.authHandler = new AuthHandler(this);
		this.appSelector = new ConfigHolder(this);
	}

	/**
	 * Walks the children of one application template. Tag 4F gives the AID as hex, 50 gives the
	 * label through the platform default charset, and 87 gives the priority from its first byte
	 * only. Other tags are ignored, and a template without 87 keeps AppEntry's default priority.
	 */
	private AppEntry parseAppEntry(TlvData appDir) {

		AppEntry entry = new AppEntry(this);
		List<TlvData> children = (List<TlvData>) appDir.getValue();

		String flag = "";
		for (TlvData field : children) {
			flag = field.getTag();
			Log.i("result", "_parseAppEntry----flag:" + flag);
			if ("4F".equals(flag)) {
				entry.setAid(CommonUtil.bytesToHex((byte[]) field
						.getValue()));
			} else if ("50".equals(flag)) {
				entry.setLabel(new String((byte[]) field.getValue()));
			} else if ("87".equals(flag)) {
				entry.setPriority(((byte[]) field.getValue())[0]);
			}
		}

		return entry;
	}

	/**
	 * Selects the directory, collects every 61 template it lists, and keeps those whose AID passes
	 * isSupportedAid. It then selects the entry with the lowest priority value on the card. An
	 * empty candidate list throws "no app can use"; startTransaction checks any message containing
	 * PPSE to decide whether to fall back.
	 */
	private AppEntry selectApp(CardChannel port) throws Exception {
		ApduResponse response = this.pseSelector.selectPse(port);
		FciTemplate fci = new FciTemplate(this, response.getData());
		List<AppEntry> entries = new ArrayList<AppEntry>();

		// Non-2PAY path: records are read from the SFI named in the FCI, starting at record 1,
		// until readRecord returns null. The 61 children of each record become entries.
		if (!this.directoryName.equals("2PAY.SYS.DDF01")) {
			TlvData record = null;
			int index = 1;

			while (true) {
				record = this.recordReader.readRecord(port, fci.getSfi(),
						index++);
				if (record == null) {
					break;
				}

				List<TlvData> children = (List<TlvData>) record
						.getValue();
				for (TlvData child : children) {
					if ("61".equals(child.getTag())) {
						entries.add(parseAppEntry(child));
					}
				}
			}
		} else {
			// 2PAY path: the application templates sit inside the select response itself, under A5
			// and then BF0C, so no records are read.
			List<TlvData> bocList = null;
			List<TlvData> children = (List<TlvData>) response.getData()
					.getValue();
			for (TlvData tlv : children) {
				Log.i("result", tlv.getTag() + "=" + tlv.getValue());
				if ("A5".equals(tlv.getTag())) {
					List<TlvData> lee = (List<TlvData>) tlv.getValue();
					for (TlvData le : lee) {
						Log.i("result", "BFOC:" + le.getTag() + "-" + le.getValue());
						if ("BF0C".equals(le.getTag())) {
							bocList = (List<TlvData>) le.getValue();
							for(TlvData we : bocList){
								Log.i("result", we.getTag() + "/" + we.getValue());
							}
						}
					}
				}
			}	

			// If the response holds more than one BF0C template, bocList keeps only the children
			// of the last one seen.
			for (TlvData tlv : bocList) {
				if ("61".equals(tlv.getTag())) {
					entries.add(parseAppEntry(tlv));
				}
			}
		}

		List<AppEntry> candidates = new ArrayList<AppEntry>();
		for (AppEntry entry : entries) {
			if (isSupportedAid(entry.getAid())) {
				candidates.add(entry);
			}
		}

		if (candidates.isEmpty()) {
			throw new Exception("no app can use");
		}

		AppEntry bestApp = selectBestApp(candidates);
		return this.pseSelector.selectApplication(port, bestApp);
	}

	/**
	 * Returns the entry with the smallest priority value. Ties keep the earlier entry because the
	 * comparison is strict: priorities 2, 1, 1 pick the second entry.
	 */
	private AppEntry selectBestApp(List<AppEntry> apps) {
		int bestPriority = Integer.MAX_VALUE;
		AppEntry bestApp = null;

		for (AppEntry entry : apps) {
			if (entry.getPriority() < bestPriority) {
				bestPriority = entry.getPriority();
				bestApp = entry;
			}
		}

		return bestApp;
	}

	/**
	 * Clears the TVR and status flags first, so no bits from an earlier transaction reach this
	 * card's PDOL. The PDOL data is then built from the selected app's list with no auth data.
	 */
	private TransactionData readCardData(CardChannel port, AppEntry entry,
			Field tx) throws Exception {
		this.resetTvr();
		byte[] pdolData = this.buildPdol(tx, null, entry.pdol);
		TransactionData cardData = new TransactionData(this);

		// 2PAY: the GPO response is parsed into cardData, and its file-locator entries drive the
		// record reads. Otherwise, GpoHandler returns the profile directly, and it is attached to
		// cardData only after its records are read.
		if (this.directoryName.equals("2PAY.SYS.DDF01")) {
			try {
				ApduResponse gpoResponse = this.gpoHandler.getProcessingOptions(port,
						pdolData);
				cardData.parseCardData(gpoResponse.getData());
				AppProfile profile = cardData.getEmvResult();

				Log.i("result", "AEFNum:" + profile.getEntryCount());

				for (int i = 0; i < profile.getEntryCount(); ++i) {
					byte sfi = profile.getSfi(i);
					int first = profile.getFirstRecord(i);
					int last = profile.getLastRecord(i);
					this.readAefRecords(currentCard, cardData, sfi, first,
							last);
				}
			} catch (Exception e) {
				throw e;
			}
		} else {
			AppProfile profile = this.gpoHandler.readAppProfile(currentCard, pdolData);
			int aefNum = profile.getEntryCount();
			Log.i("result", "aefNum:" + aefNum);

			for (int i = 0; i < aefNum; ++i) {
				byte sfi = profile.getSfi(i);
				int first = profile.getFirstRecord(i);
				int last = profile.getLastRecord(i);
				this.readAefRecords(currentCard, cardData, sfi, first, last);
			}

			cardData.setEmvResult(profile);
		}
		return cardData;
	}

	/**
	 * Fills the terminal side of the transaction. The raw value holds the date used for 9A and the
	 * display value holds the time used for 9F21. The random bytes are sized by the 9F37 length in
	 * the selected app's PDOL.
	 */
	private Field buildTransaction(byte txType, BigDecimal amount,
			AppEntry selectedApp) {
		Log.i("result", "amount:" + amount);
		Field tx = new Field(this);
		tx.setAmount(amount);
		tx.setRawValue(CommonUtil.currentDate());
		tx.setBytes(this.generateRandomBcd(selectedApp.pdol
				.getLengthOf("9F37")));
		tx.setDisplayValue(CommonUtil.currentTime());
		tx.setKind(txType);
		return tx;
	}

	/**
	 * Converts the TLV map from buildPayload into strings. PAN and track 2 are cut at their first
	 * F, expiry keeps its first four hex digits, and the card sequence number becomes a
	 * three-digit IC number. Chip data is the hex of selected tags plus a fixed 9F27. It throws
	 * when PAN, track 2, IC number, chip data or PIN ends up empty.
	 */
	private Hashtable<String, String> buildOnlinePayload(
			Map<String, TlvData> tlvMap, String pin) throws Exception {

		Hashtable<String, String> payload = null;

		// 订单生成时间
		String orderTime = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());

		// 主账号
		String accountNumber = CommonUtil
				.bytesToHex((byte[]) tlvMap.get("5A").getValue());
		// Cuts at the first F pad digit, e.g. "621234567890123F" becomes "621234567890123".
		int pan = accountNumber.indexOf("F");
		if (pan > -1) {
			accountNumber = accountNumber.substring(0, pan);
		}

		// 2磁道信息
		String track2Data = CommonUtil
				.bytesToHex((byte[]) tlvMap.get("57").getValue());
		// Track 2 uses the same rule: everything from the first F onward is dropped.
		int track2 = track2Data.indexOf("F");
		if (track2 > -1) {
			track2Data = track2Data.substring(0, track2);
		}

		// 卡有效期
		String expireDate = CommonUtil.bytesToHex((byte[]) tlvMap.get("5F24").getValue())
				.substring(0, 4);

		// 卡片序列号
		Object get = tlvMap.get("5F34").getValue();
		String cardSerialNumber = "000";
		if (get != null) {
			cardSerialNumber = CommonUtil.bytesToHex((byte[]) get);
		}
		// Left-pads with "000" and keeps the last three characters: sequence byte 01 gives "01",
		// then "00001", then "001".
		String ICNumber = "000";
		if (TextUtils.isEmpty(cardSerialNumber)) {
			ICNumber = "000";
		} else {
			cardSerialNumber = "000" + cardSerialNumber;
			ICNumber = cardSerialNumber.substring(
					cardSerialNumber.length() - 3, cardSerialNumber.length());
		}

		// IC卡数据
		String DCData = null;

		// Only the listed tags are encoded, in HashMap iteration order rather than the order
		// written here. An IOException on one entry is swallowed, and that entry is left out of
		// the chip data.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		for (Iterator<Map.Entry<String, TlvData>> it = tlvMap.entrySet().iterator(); it
				.hasNext();) {
			try {
				Map.Entry<String, TlvData> entry = it.next();
				String key = entry.getKey();
				TlvData tlv = entry.getValue();
				if ("9F26".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F27".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F10".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F37".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F36".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("95".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9A".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9C".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F02".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("5F2A".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("82".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F1A".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F03".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F33".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				} else if ("9F63".equals(key)) {
					byte[] tf = tlv.encode();
					os.write(tf);
				}
			} catch (IOException e) {
			}
		}

		DCData = CommonUtil.bytesToHex(os.toByteArray());
		// A fixed 9F27 TLV (length 01, value 80) is appended after the map's entries. buildPayload
		// never puts 9F27 into the map, so this is the only 9F27 in the chip data.
		DCData += "9F270180";

		payload = new Hashtable<String, String>();
		payload.put("orderTime", orderTime);

		if (TextUtils.isEmpty(accountNumber)) {
			throw new Exception("NFCConnector: accountNumber1 null");
		}
		payload.put("account", accountNumber);
		// The same truncated PAN goes under two keys.
		payload.put("PlainAccountKey", accountNumber);

		if (TextUtils.isEmpty(track2Data)) {
			throw new Exception("NFCConnector: track2Data null");
		}
		Logger.debug("result", "track2Data = " + "***");
		payload.put("track2", track2Data);

		if (!TextUtils.isEmpty(expireDate)) {
			Logger.debug("result", "expireDate = " + expireDate);
			payload.put("plainExpireDate", expireDate);
		}

		if (!TextUtils.isEmpty("")) {
			String serviceInfo = null;
			Logger.debug("result", "serviceInfo:" + serviceInfo);
			payload.put("serviceInfo", serviceInfo);
		}

		if (TextUtils.isEmpty(ICNumber)) {
			throw new Exception("NFCConnector: ICNumber null");
		}
		Logger.debug("result", "ICNumber = " + ICNumber);
		payload.put("icnumber", ICNumber);

		if (TextUtils.isEmpty(DCData)) {
			throw new Exception("NFCConnector: DCData null");
		}
		Logger.debug("result", "DCData = " + DCData);
		payload.put("dcdata", DCData);

		Logger.debug("result", "报文：" + payload.keySet().toString());

		// The PIN is checked last, so an empty PIN is reported only after every card-derived field
		// has passed.
		if (TextUtils.isEmpty(pin)) {
			throw new Exception("NFCConnector: pin null");
		}
		payload.put("pin", pin);

		return payload;
	}

	/**
	 * Static, so callers can close the shared card without an instance. If close throws,
	 * currentCard stays set, and the next startTransaction tries to release it again before it
	 * checks for a locked card.
	 */
	public static void releaseCard() {
		if (currentCard != null) {
			try {
				currentCard.close();
				currentCard = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only sets bit 0x80 of statusFlags. No command is sent to the card.
	 */
	private void markApplicationBlocked(CardChannel port, TransactionData data) {
		this.statusFlags = (byte) (this.statusFlags | 0x80);
	}

	/**
	 * Reads records startRecord through endRecord inclusive from one SFI and merges each record's
	 * tags into data. A start greater than the end reads nothing.
	 */
	private void readAefRecords(CardChannel port, TransactionData data,
			byte sfi, int startRecord, int endRecord) throws Exception {
		for (int i = startRecord; i <= endRecord; ++i) {
			TlvData tlv = this.recordReader.readRecord(port, sfi, i);
			Logger.debug("result", "卡属性值:" + tlv.toString());
			data.parseTags(tlv);
		}
	}

	/**
	 * Each of the four checks only ORs bits into tvr, so their order does not change the final
	 * TVR.
	 */
	private void applyRestrictions(CardChannel port, TransactionData data,
			Field tx) {
		this.checkServiceCode(data);
		this.checkUsageControl(data, tx);
		this.checkFloorLimit(data, tx);
		this.checkUpperLimit(data, tx);
	}

	/**
	 * A missing service code sets tvr[0] 0x20. A code other than the two in serviceCodes sets
	 * tvr[1] 0x80, and a match leaves the TVR unchanged.
	 */
	private void checkServiceCode(TransactionData data) {
		if (data.getServiceCode() == null) {
			tvr[0] |= 32;
		} else if (this.serviceCodes[0].equals(data.getServiceCode())
				|| this.serviceCodes[1].equals(data.getServiceCode())) {
		} else {
			tvr[1] |= 128;
		}

	}

	/**
	 * Builds a two-byte mask, ANDs it with the card's usage control bytes, and sets tvr[1] 0x10
	 * when nothing remains. Since kind & 0 is 0 for every kind, byte 0 of the mask is always 3 and
	 * byte 1 stays 0. Only the low two bits of the card's first byte decide the result: card byte
	 * C0 sets the bit, while 03 leaves it clear.
	 */
	private void checkUsageControl(TransactionData data, Field tx) {
		if (data.getUsageControl() == null) {
			tvr[0] |= 32;
		} else {
			byte[] usageControl = new byte[2];

			if ((tx.getKind() & 0) == 0) {
				usageControl[0] |= 3;
			}

			if ((tx.getKind() & 8) == 8) {
				usageControl[0] |= 3;
			}

			usageControl[0] &= data.getUsageControl()[0];
			usageControl[1] &= data.getUsageControl()[1];

			if ((usageControl[0] | usageControl[1]) == 0) {
				tvr[1] |= 16;
			}
		}
	}

	/**
	 * True when any bit is set in both arrays across the first five bytes. Both arrays need at
	 * least five bytes. Example: tvr 00 00 00 08 00 with mask 00 00 00 08 00 gives true, and with
	 * an all-zero mask gives false.
	 */
	private boolean checkTvrMask(byte[] tvr, byte[] mask) {
		byte result = 0;

		byte firstByte;
		for (int i = 0; i < 5; ++i) {
			byte maskByte = mask[i];
			firstByte = tvr[i];
			result |= maskByte & firstByte;
		}

		if (result != 0) {
			return true;
		}

		return false;
	}

	/**
	 * Each loop appends a decimal number from 10 to 98 (10 + nextInt(89)). The digit string is
	 * then read as hex, so each number becomes one BCD byte: 47 then 13 give bytes 47 13. The
	 * result is exactly length bytes, and no byte starts with digit 0 or equals 99.
	 */
	private byte[] generateRandomBcd(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			int value = 10 + random.nextInt(89);
			Logger.debug("result", "生成2位数字bcd码Numbe" + value);
			sb.append(value);
		}
		String temp = sb.toString();
		byte[] result = CommonUtil.hexToBytes(temp);
		return result;
	}

	/**
	 * Fills a buffer of the list's total length by walking its tags in order, copying len bytes of
	 * terminal data for each known tag at a running offset. An unknown tag leaves its bytes zero
	 * and does not advance the offset, so later values shift toward the front and the tail stays
	 * zero. Every source must hold at least len bytes, or arraycopy throws. requestOnlineAuth
	 * reuses this for CDOL1.
	 */
	private byte[] buildPdol(Field tx, Map<String, TlvData> authData,
			DataObjectList pdolDefinition) {
		int totalLen = pdolDefinition.totalLength();
		byte[] data = null;
		Log.i("result", "totalLen:" + totalLen);
		int copied = 0;
		data = new byte[totalLen];

		List<String> flagList = pdolDefinition.getTags();
		List<Integer> lengthList = pdolDefinition.getLengths();
		String flag = "";
		int len = 0;
		byte[] hex = null;
		if (this.directoryName.equals("2PAY.SYS.DDF01")) {
			for (int i = 0; i < flagList.size(); i++) {
				flag = flagList.get(i);
				len = lengthList.get(i);
				Logger.debug("result", "PPSE_flag=" + flag + "len=" + len);
				if ("9F66".equals(flag)) { // Terminal
					// Transaction
					// Qualifiers(TTQ)
					hex = this.ttqFallback;
					for (byte values : hex) {
						Logger.debug("result",
								"9F66字节位："
										+ Arrays.toString(BitUtil
												.toBits(values)));
					}
					// This branch copies ttqFallback for 9F66 whatever ttqCurrent holds.
					System.arraycopy(this.ttqFallback, 0, data, copied, len);
					Log.i("result",
							"9F66:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(ttqFallback));
					copied += len;
				} else if ("9F02".equals(flag)) {
					// The amount is truncated to an int, left-padded with zeros to 2*len digits
					// and packed as BCD. Amount 100 with len 6 gives "000000000100", which becomes
					// 00 00 00 00 01 00. A fraction such as 12.5 becomes 12.
					String authStr = CommonUtil.padNumber((int) tx
							.getAmount().doubleValue(), len << 1, true, '0');
					hex = CommonUtil.hexToBytes(authStr);

					System.arraycopy(hex, 0, data, copied, len);
					copied += len;
					Log.i("result",
							"9F02:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(hex));

				} else if ("9F03".equals(flag)) {
					// Other amount is sent as len zero bytes.
					hex = new byte[len];
					System.arraycopy(hex, 0, data, copied, len);
					copied += len;
					Log.i("result",
							"9F03:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(hex));
				} else if ("9F1A".equals(flag)) {
					System.arraycopy(terminalCountryCode, 0, data, copied, len);
					copied += len;
					Log.i("result",
							"9F1A:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(terminalCountryCode));
				} else if ("95".equals(flag)) { 
					// The TVR goes in as it stands: all zeros during GPO, just after resetTvr, and
					// carrying the check results when building CDOL1.
					System.arraycopy(tvr, 0, data, copied, len);
					copied += len;
					Log.i("result",
							"95:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(tvr));
				} else if ("5F2A".equals(flag)) {
					System.arraycopy(currencyCode, 0, data, copied, len);
					copied += len;
					Log.i("result",
							"5F2A:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(currencyCode));
				} else if ("9A".equals(flag)) {
					System.arraycopy(CommonUtil.hexToBytes(tx.getRawValue()),
							0, data, copied, len);
					copied += len;
					Log.i("result",
							"9A:length=" + len
									+ ",data:"
									+ CommonUtil
											.bytesToHex(CommonUtil
													.hexToBytes(tx.getRawValue())));
				} else if ("9C".equals(flag)) {
					// Writes a single byte and advances by one, whatever len the list gives for
					// 9C.
					data[copied++] = tx.getKind();
					Log.i("result",
							"9C:length=" + len
									+ ",data:"
									+ CommonUtil.bytesToHex(BitUtil
											.toBits(tx.getKind())));
				} else if ("9F37".equals(flag)) {
					System.arraycopy(tx.getBytes(), 0, data, copied, len);
					copied += len;
					Log.i("result",
							"9F37:length=" + len + ",data:"
									+ CommonUtil.bytesToHex(tx.getBytes()));
				}
			}
		} else {
			for (int i = 0; i < flagList.size(); i++) {
				flag = flagList.get(i);
				len = lengthList.get(i);
				Logger.debug("result", "flag=" + flag + "len=" + len);
				// Tags 9F7A, 9F21, 9F4E, 8A and DF60 are filled only in this branch.
				if ("9F7A".equals(flag)) {
					System.arraycopy(this.vlpSupport, 0, data, copied, len);
					copied += len;
				} else if ("9F66".equals(flag)) {
					System.arraycopy(this.ttqDefault, 0, data, copied, len);
					copied += len;
				} else if ("9F02".equals(flag)) {
					String authStr = CommonUtil.padNumber((int) tx
							.getAmount().doubleValue(), len << 1, true, '0');
					hex = CommonUtil.hexToBytes(authStr);
					System.arraycopy(hex, 0, data, copied, len);
					copied += len;
				} else if ("9F03".equals(flag)) {
					hex = new byte[len];
					System.arraycopy(hex, 0, data, copied, len);
					copied += len;
				} else if ("9F1A".equals(flag)) {
					System.arraycopy(terminalCountryCode, 0, data, copied, len);
					copied += len;
				} else if ("95".equals(flag)) {
					System.arraycopy(tvr, 0, data, copied, len);
					copied += len;
				} else if ("5F2A".equals(flag)) {
					System.arraycopy(currencyCode, 0, data, copied, len);
					copied += len;
				} else if ("9A".equals(flag)) {
					System.arraycopy(CommonUtil.hexToBytes(tx.getRawValue()),
							0, data, copied, len);
					copied += len;
				} else if ("9C".equals(flag)) {
					data[copied++] = tx.getKind();
				} else if ("9F37".equals(flag)) {
					System.arraycopy(tx.getBytes(), 0, data, copied, len);
					copied += len;
				} else if ("9F21".equals(flag)) {
					System.arraycopy(
							CommonUtil.hexToBytes(tx.getDisplayValue()), 0,
							data, copied, len);
					copied += len;
				} else if ("9F4E".equals(flag)) {
					hex = new byte[len];
					System.arraycopy(hex, 0, data, copied, len);
					copied += len;
				} else if ("8A".equals(flag)) {
					// Both callers in this class pass null authData, so 8A is skipped and the
					// offset is not advanced.
					if (authData != null) {
						System.arraycopy(authData.get("8A").getValue(), 0,
								data, copied, len);
						copied += len;
					}
				} else if ("DF60".equals(flag)) {
					System.arraycopy(df60Value, 0, data, copied, len);
					copied += len;
				}
			}
		}

		Logger.debug("result", "data:" + CommonUtil.bytesToHex(data));

		// Each byte is logged as a signed int, so 0x80 appears as -128.
		for (int i = 0; i < data.length; i++) {
			int p = data[i];
			Logger.debug("result", "datas[" + i + "]=" + p);
		}

		Logger.debug("result", "pdol长度：" + data.length);

		return data;
	}

	/**
	 * Same as releaseCard, except a failed close is ignored without logging.
	 */
	private void releaseCardSilently() {
		if (currentCard != null) {
			try {
				currentCard.close();
				currentCard = null;
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Without a CVM list, sets tvr[0] 0x20. With one, sets tvr[2] 0x04 and statusFlags 0x40.
	 */
	private void checkCdaFlag(CardChannel port, TransactionData data, Field tx) {
		if (data.getCvmList() == null) {
			tvr[0] |= 32;
		} else {
			tvr[2] |= 4;
			this.statusFlags = (byte) (this.statusFlags | 0x40);
		}
	}

	private void checkRequiredField(TransactionData data) {
		if (data.getPan() == null || "".equals(data.getPan())) {
			tvr[0] |= 32;
		}
	}

	/**
	 * Compares the date strings character by character. For equal-length digit strings this
	 * matches date order. A transaction date before the card's effective date sets tvr[1] 0x20.
	 */
	private void checkFloorLimit(TransactionData data, Field tx) {
		if (data.getEffectiveDate() == null) {
			tvr[0] |= 32;
		} else if (tx.getRawValue().compareTo(data.getEffectiveDate()) < 0) {
			tvr[1] |= 32;
		}
	}

	private void resetTvr() {
		this.statusFlags = 0;
		for (int i = 0; i < tvr.length; ++i) {
			tvr[i] = 0;
		}
	}

	/**
	 * The amount is cast to int before the comparison. tvr[3] 0x08 is always set. The counter
	 * check runs only when both card limits are present (not -1), and statusFlags gains 0x08 in
	 * every case.
	 */
	private void checkCounters(CardChannel port, TransactionData data, Field tx)
			throws Exception {
		this.checkRequiredField(data);
		int amount = (int) tx.getAmount().doubleValue();

		tvr[3] |= 8;
		if (amount > maxAmount) {
			tvr[3] |= 128;
		}
		if (data.getSeqNumber() != -1 && data.getRecordIndex() != -1) {
			this.checkAtcLimits(data);
		}
		this.statusFlags = (byte) (this.statusFlags | 0x8);
	}

	/**
	 * Reads 9F36 and 9F13 as big-endian two-byte counters: bytes 01 2C give 300. If either read
	 * returns null, it sets tvr[0] 0x20 and tvr[3] 0x60. Otherwise it compares the gap with
	 * getSeqNumber for 0x40 and with getRecordIndex for 0x20. Counter 300, last 290, limits 5 and
	 * 20 give a gap of 10, which sets 0x40 only. A last value of 0 also sets tvr[1] 0x08.
	 */
	private void checkAtcLimits(TransactionData data) throws Exception {
		int currentAtc = -1;
		int lastOnlineAtc = -1;
		byte[] atcHex = dataReader.readData(currentCard, "9F36");
		if (atcHex != null) {
			currentAtc = (atcHex[0] & 0xFF) << 8;
			currentAtc += atcHex[1] & 0xFF;
		}
		atcHex = dataReader.readData(currentCard, "9F13");
		if (atcHex != null) {
			lastOnlineAtc = (atcHex[0] & 0xFF) << 8;
			lastOnlineAtc += atcHex[1] & 0xFF;
		}

		if (currentAtc == -1 || lastOnlineAtc == -1) {
			tvr[0] |= 32;
			tvr[3] |= 96;
		} else {
			if (currentAtc - lastOnlineAtc > data.getSeqNumber()) {
				tvr[3] |= 64;
			}
			if (currentAtc - lastOnlineAtc > data.getRecordIndex()) {
				tvr[3] |= 32;
			}
			if (lastOnlineAtc == 0) {
				tvr[1] |= 8;
			}
		}
	}

	/**
	 * A transaction date later than the expiry date sets tvr[1] 0x10, the same bit
	 * checkUsageControl uses.
	 */
	private void checkUpperLimit(TransactionData data, Field tx) {
		if (data.getExpiryDate() == null) {
			tvr[0] |= 32;
		} else if (tx.getRawValue().compareTo(data.getExpiryDate()) > 0) {
			tvr[1] |= 16;
		}
	}

	/**
	 * Prefix match against aidList. A null AID throws a NullPointerException from startsWith.
	 */
	private boolean isSupportedAid(String aid) {
		boolean isSupported = false;
		for (int i = 0; i < this.aidList.length; ++i) {
			if (aid.startsWith(this.aidList[i])) {
				isSupported = true;
				break;
			}
		}

		return isSupported;
	}

	/**
	 * If the TVR shares a bit with the denial code, the result is AAC with alias Z1. Otherwise it
	 * is ARQC when the TVR shares a bit with the online code, and AAC with Z1 when it shares none.
	 * A missing denial code counts as all zeros, which never denies. A missing online code counts
	 * as all ones, so any set bit goes online. An all-zero TVR always ends as AAC. The alias stays
	 * null for ARQC.
	 */
	private void decideOutcome(CardChannel port, TransactionData data, Field tx) {
		String criteria = "AAC";
		String label = null;
		byte[] rejectMask = data.getIacDenial();

		if (rejectMask == null) {
			rejectMask = new byte[5];
			for (int i = 0; i < 5; ++i) {
				rejectMask[i] = 0;
			}
		}

		Log.i("result",
				"this._checkTVR(this.TVR, rejectIAC)="
						+ this.checkTvrMask(this.tvr, rejectMask));

		if (this.checkTvrMask(this.tvr, rejectMask)) {
			criteria = "AAC";
			label = "Z1";
		} else {
			byte[] approvalMask = data.getIacOnline();
			if (approvalMask == null) {
				approvalMask = new byte[5];
				for (int i = 0; i < 5; ++i) {
					approvalMask[i] = (byte) 255;
				}
			}

			Log.i("result",
					"this._checkTVR(this.TVR, onlineIAC)="
							+ this.checkTvrMask(this.tvr, approvalMask));

			if (this.checkTvrMask(this.tvr, approvalMask)) {
				criteria = "ARQC";
			} else {
				criteria = "AAC";
				label = "Z1";
			}
		}

		tx.setLabel(criteria);
		tx.setAlias(label);
	}

	/**
	 * Builds CDOL1 data with buildPdol, including the current TVR, and asks for the cryptogram
	 * type decideOutcome stored in the label.
	 */
	private CryptogramInfo requestOnlineAuth(CardChannel port,
			TransactionData data, Field tx) throws Exception {
		byte[] authRequestData = this.buildPdol(tx, null, data.getCardDol1());
		CryptogramInfo response = this.authHandler.generateAc(port,
				tx.getLabel(), authRequestData);

		return response;
	}

	/**
	 * Returns null when no card is held. Otherwise it returns buildPayload's table, which is
	 * itself null when conversion fails.
	 */
	public Hashtable<String, String> getTransactionParams(String password) {
		if (currentCard == null) {
			return null;
		}
		Hashtable<String, String> requestData = this.buildPayload(password);
		return requestData;
	}

	@SneakyThrows
	public void startTransaction(CardChannel card, byte transactionKind,
			String password, BigDecimal transactionAmount) {

		releaseCardSilently();
		// a card that cannot be read must not leave the previous card's data as its result
		transactionResult = null;

		// Inside the lock, a non-null card here means the earlier release could not close it.
		synchronized (this) {
			if (currentCard != null) {
				throw new Exception("ReadCard: 3-pboc app is locked");
			}
			try {

				currentCard = card;
				currentCard.connect();

			} catch (IOException e) {
				throw new Exception("ReadCard: can not connect card");
			}

			AppEntry selectedApp = null;
			try {
				selectedApp = this.selectApp(currentCard);
				if (selectedApp == null) {
					return;
				}
				Logger.debug("ReadCard", "step 1 ok");
			} catch (Exception e) {
				releaseCardSilently();
				String message = e.getMessage();
				Logger.debug("result", message);
				// A selection error whose message contains PPSE is retried once with the 1PAY
				// directory and ttqDefault. The recursive call re-enters this same lock, since
				// Java monitors are reentrant, and the finally block restores both fields. Every
				// selection failure, retried or not, ends in a silent return rather than an
				// exception. retryCount stays 1 after a failed retry until some later selection
				// succeeds.
				if (message != null && message.contains("PPSE")) { // 使用FallBack模式
					if (retryCount < 1) {
						String originalDirectory = this.directoryName;
						byte[] originalTtq = this.ttqCurrent;
						this.directoryName = "1PAY.SYS.DDF01";
						this.ttqCurrent = this.ttqDefault;
						retryCount += 1;
						try {
							this.startTransaction(card, transactionKind, password,
									transactionAmount);
						} finally {
							this.directoryName = originalDirectory;
							this.ttqCurrent = originalTtq;
						}
					}
				}
				return;
			}

			retryCount = 0;

			try {
				transactionData = this.buildTransaction(transactionKind,
						transactionAmount, selectedApp);

				transactionResult = this.readCardData(currentCard,
						selectedApp, transactionData);

				if (transactionResult == null) {
					return;
				}
				Logger.debug("result", "step 2 ok");

				// Only the 1PAY directory continues to the amounts, checks and GENERATE AC. Other
				// directories stop once the records are read.
				if (this.directoryName.equals("1PAY.SYS.DDF01")) {
					if (transactionResult != null) {
						// Both amounts are BCD, so the hex text is parsed as decimal and divided
						// by 100: bytes 00 00 00 01 23 45 give "000000012345", then 12345, then
						// 123.45.
						byte[] amtAuthN = dataReader.readData(currentCard, "9F79");
						Integer amountValue = Integer.parseInt(
								CommonUtil.bytesToHex(amtAuthN), 10);
						BigDecimal amount = BigDecimal.valueOf(amountValue / 100.0);
						transactionResult.setAmount(amount);

						byte[] amtOtherN = dataReader.readData(currentCard, "9F77");
						Integer otherValue = Integer.parseInt(
								CommonUtil.bytesToHex(amtOtherN), 10);
						BigDecimal otherAmount = BigDecimal.valueOf(otherValue / 100.0);
						transactionResult.setOtherAmount(otherAmount);

						Logger.debug("ReadCard", "step 2.5 ok");

					}

					// markApplicationBlocked runs when the profile reports offline-auth or CDA
					// support.
					if (transactionResult.getEmvResult().supportsOfflineAuth()) {
						this.markApplicationBlocked(currentCard,
								transactionResult);
						Logger.debug("ReadCard", "step 3 ok");
					} else if (transactionResult.getEmvResult().supportsOfflineAuth()) {
						this.markApplicationBlocked(currentCard,
								transactionResult);
						Logger.debug("ReadCard", "step 3 ok");
					} else if (transactionResult.getEmvResult().isCdaSupported()) {
						this.markApplicationBlocked(currentCard,
								transactionResult);
						Logger.debug("ReadCard", "step 3 ok");
					}

					this.applyRestrictions(currentCard, transactionResult,
							transactionData);
					Logger.debug("ReadCard", "step 4 ok");

					// CVM and counter checks run only when the card's profile says they are
					// supported, so their TVR bits and status flags may stay clear.
					if (transactionResult.getEmvResult().isCvmSupported()) {
						this.checkCdaFlag(currentCard, transactionResult,
								transactionData);
						Logger.debug("ReadCard", "step 5 ok");
					}

					if (transactionResult.getEmvResult().isTrmSupported()) {
						this.checkCounters(currentCard, transactionResult,
								transactionData);
						Logger.debug("ReadCard", "step 6 ok");
					}

					this.decideOutcome(currentCard, transactionResult,
							transactionData);
					Logger.debug("ReadCard", "step 7 ok");

					onlineResult = this.requestOnlineAuth(currentCard,
							transactionResult, transactionData);
					Logger.debug("ReadCard", "step 8 ok");

					String cryptogramType = onlineResult.getCryptogramType();

					// Only an ARQC from the card continues. Any other type throws, and
					// transactionResult keeps the data read so far.
					if ("ARQC".equals(cryptogramType)) {
						transactionData.setLabel(cryptogramType);
						// the payload's 9F26, 9F10 and 9F36 come from this GENERATE AC
						transactionResult.setCryptogram(onlineResult.getAc());
						transactionResult.setIssuerAppData(onlineResult.getIssuerAppData());
						transactionResult.setAtc(onlineResult.getCounter());
					} else {
						throw new Exception("online trade is rejected");
					}
				}
				// Reached on every directory path that gets this far, including the one that
				// skipped the checks.
				statusFlags |= 0x20;
			} catch (Exception e) {
				Log.i("result", "error:" + e.toString());
				throw e;
			} catch (Throwable e) {
				Log.i("result", "error1:" + e.toString());
				throw new Exception("_trade unknown error:" + e.getMessage(), e);
			}
		}

	}

	public void setListener(Marker holder) {
		this.listener = holder;
	}

	/**
	 * Requires transactionData and transactionResult from a completed startTransaction. Odd-length
	 * hex strings get an F appended so hexToBytes receives whole bytes: PAN "123456789012345"
	 * becomes "123456789012345F", which is 8 bytes.
	 */
	public Hashtable<String, String> buildPayload(String pin) {

		// 分配空间
		Map<String, TlvData> tlvMap = new HashMap<String, TlvData>();

		// 交易时间 9F21
		TlvData field9F21 = new TlvData("9F21", false,
				CommonUtil.hexToBytes(transactionData.getDisplayValue()));
		tlvMap.put("9F21", field9F21);

		// 主账号 5A
		String panValue = transactionResult.getPan();
		if (panValue.length() % 2 == 1) {
			panValue += "F";
		}
		TlvData field5A = new TlvData("5A", false,
				CommonUtil.hexToBytes(panValue));
		tlvMap.put("5A", field5A);

		// 卡磁道数据 57
		String track2Data = transactionResult.getTrack2();
		if (track2Data.length() % 2 == 1) {
			track2Data += "F";
		}
		TlvData field57 = new TlvData("57", false,
				CommonUtil.hexToBytes(track2Data));
		tlvMap.put("57", field57);

		// 卡有效期 5F24
		TlvData field5F24 = new TlvData("5F24", false,
				CommonUtil.hexToBytes(transactionResult.getExpiryDate()));
		tlvMap.put("5F24", field5F24);

		// 卡序列号 5F34
		TlvData field5F34 = new TlvData("5F34", false,
				CommonUtil.hexToBytes(transactionResult.getPanSeq()));
		tlvMap.put("5F34", field5F34);

		// 应用密文 9F26
		TlvData field9F26 = new TlvData("9F26", false,
				transactionResult.getCryptogram());
		Logger.debug("result",
				"--9F26-应用密文:"
						+ CommonUtil.bytesToHex(transactionResult
								.getCryptogram()));
		Logger.debug("result",
				"--9F26-应用密文:" + transactionResult.getCryptogram());
		tlvMap.put("9F26", field9F26);

		// 发卡行应用数据 9F10
		if (transactionResult.getIssuerAppData() != null) {
			Logger.debug("result",
					"9F10长度：" + transactionResult.getIssuerAppData().length);
			TlvData field9F10 = new TlvData("9F10", false,
					transactionResult.getIssuerAppData());
			Logger.debug("result",
					"--9F10-发卡行应用数据::"
							+ CommonUtil.bytesToHex(transactionResult
									.getIssuerAppData()));
			Logger.debug("result",
					"--9F10-发卡行应用数据:" + transactionResult.getIssuerAppData());
			tlvMap.put("9F10", field9F10);
		}

		// 终端随机数 9F37
		TlvData field9F37 = new TlvData("9F37", false, transactionData.getBytes());
		Logger.debug("result",
				"--9F37-模数:" + CommonUtil.bytesToHex(transactionData.getBytes()));
		Logger.debug("result", "--9F37-模数:" + transactionData.getBytes());
		tlvMap.put("9F37", field9F37);

		// ATC 9F36
		TlvData field9F36 = new TlvData("9F36", false, new byte[] {
				(byte) ((transactionResult.getAtc() & 0xff00) >>> 8),
				(byte) (transactionResult.getAtc() & 0xff) });
		Logger.debug("result", "--9F36-ATC:" + transactionResult.getAtc());
		// The ATC was split high byte first: 300 becomes 01 2C.
		tlvMap.put("9F36", field9F36);

		// TVR 95
		TlvData field95 = new TlvData("95", false, this.tvr);
		Logger.debug("result", "--95-TVR:" + tvr);
		Logger.debug("result", "--95-TVR:" + CommonUtil.bytesToHex(this.tvr));
		tlvMap.put("95", field95);

		// 交易日期 9A
		TlvData field9A = new TlvData("9A", false, CommonUtil
				.hexToBytes(transactionData.getRawValue()));
		Logger.debug("result", "--9A-交易日期:" + transactionData.getRawValue());
		Logger.debug("交易时间：", transactionData.getRawValue()
				+ transactionData.getDisplayValue());
		tlvMap.put("9A", field9A);

		// 交易类型 9C
		TlvData field9C = new TlvData("9C", false,
				new byte[] { transactionData.getKind() });
		Logger.debug("result", "--9C-交易类型:" + transactionData.getKind());
		tlvMap.put("9C", field9C);

		// 授权金额 9F02
		int authAmount = (int) transactionData.getAmount().doubleValue();
		Log.i("result", "授权金额:" + authAmount);
		// The amount is truncated to an int and padded to 12 digits, so 100 becomes
		// "000000000100", which is six BCD bytes.
		TlvData field9F02 = new TlvData("9F02", false,
				CommonUtil.hexToBytes(CommonUtil.padNumber(authAmount, 12,
						true, '0')));
		Logger.debug("result", "--9F02-交易金额:" + authAmount);
		tlvMap.put("9F02", field9F02);

		// 交易货币代码 5F2A
		TlvData field5F2A = new TlvData("5F2A", false,
				CommonUtil.hexToBytes("0156"));
		Logger.debug("result", "--5F2A-币种:0156");
		tlvMap.put("5F2A", field5F2A);

		// AIP 82
		TlvData field82 = new TlvData("82", false, new byte[] {
				transactionResult.getEmvResult().getAip(), (byte) 0x00 });
		Logger.debug("result",
				"--82-AIP:" + field82 + "---byte"
						+ transactionResult.getEmvResult().getAip());
		// The AIP is two bytes: the profile's single AIP byte followed by 00.
		tlvMap.put("82", field82);

		// 终端所在国家代码 9F1A
		TlvData field9F1A = new TlvData("9F1A", false, CommonUtil
				.hexToBytes("0156"));
		tlvMap.put("9F1A", field9F1A);

		// 其他授权金额 9F03
		TlvData field9F03 = new TlvData("9F03", false, CommonUtil
				.hexToBytes("000000000000"));
		tlvMap.put("9F03", field9F03);

		// 终端能力 9F33
		TlvData field9F33 = new TlvData("9F33", false, this.terminalCapabilities);
		Logger.debug("result",
				"--9F33-终端属性:" + CommonUtil.bytesToHex(this.terminalCapabilities));
		Logger.debug("result", "--9F33-终端属性:" + this.terminalCapabilities);
		tlvMap.put("9F33", field9F33);

		// 9F63
		if (transactionResult.getCardInfo() != null) {
			// 9F63 and 9F10 are added only when the card returned them, and the chip data then
			// leaves them out.
			TlvData field9F63 = new TlvData("9F63", false,
					transactionResult.getCardInfo());
			tlvMap.put("9F63", field9F63);
		}

		Log.i("result", "报文-1" + tlvMap.toString());
		Hashtable<String, String> requestDataTable = null;
		// Any failure in buildOnlinePayload is printed and turned into a null return, so callers
		// must check for null.
		try {
			requestDataTable = this.buildOnlinePayload(tlvMap, pin);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return requestDataTable;
	}

}
