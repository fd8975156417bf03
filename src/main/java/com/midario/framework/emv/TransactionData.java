/*
 * Collects card data read during an EMV transaction. Both parse methods walk the children of a
 * constructed TlvData, route each known tag to a setter and skip unknown tags, so a tag seen twice
 * keeps its last value. parseCardData also builds an AppProfile from tag 82 and reads the balance,
 * counter, cryptogram and related tags. parseTags covers a smaller set that leaves those out and
 * stores track 2 without splitting it. CDOL1 and CDOL2 become DataObjectList objects bound to the
 * same processor, and equals compares cards by pan, track 2, both amounts and both dates.
 */
package com.midario.framework.emv;

import android.text.TextUtils;
import android.util.Log;

import com.midario.zztong.hp.util.BitUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 交易数据对象，读卡获得数据的封装
 */
public class TransactionData {
	final EmvProcessor processor;

	public TransactionData(EmvProcessor processor) {
		this.processor = processor;
		// A value of -1 means not set until a 9F14 or 9F23 tag supplies one.
		this.seqNumber = -1;
		this.recordIndex = -1;
	}

	private DataObjectList cardDol1;
	private DataObjectList cardDol2;
	private int seqNumber;
	private int recordIndex;
	private byte[] usageControl;

	private String pan;
	private String track2;
	private String panSeq;
	private byte[] cardInfo;
	private byte caPkIndex;
	private byte[] issuerPkCert;
	private byte[] issuerPkExponent;
	private byte[] iccPkCert;
	private byte[] iccPkExponent;
	private byte[] iccPkRemainder;
	private byte[] issuerPkRemainder;
	private byte[] signedStaticData;
	/**
	 * Holds the DDOL bytes from tag 9F49, stored through setDdol.
	 */
	private byte[] context;
	private byte[] cvmList;
	private byte[] iacDefault;
	private byte[] iacDenial;
	private byte[] iacOnline;
	private String effectiveDate;
	private String expiryDate;
	private String serviceCode;
	private String appVersion;

	private byte[] ctq;
	private byte[] issuerAppData;
	public byte[] getIssuerAppData() {
		return issuerAppData;
	}

	private byte[] cryptogram;

	public byte[] getCryptogram() {
		return cryptogram;
	}

	/**
	 * The balance from tag 9F5D is stored as a whole count of fen, for example 12345 for 123.45,
	 * while amount and otherAmount hold BigDecimal inputs converted to double.
	 */
	private double fenAmount;
	private double amount;
	private double otherAmount;
 
	public void setFenAmount(double fenAmount) {
		this.fenAmount = fenAmount;
	}

	/**
	 * Application transaction counter, filled from the two bytes of tag 9F36.
	 */
	private int atc;

	/**
	 * AppProfile built from tag 82 by parseCardData; it stays null until such a tag is parsed.
	 */
	private AppProfile emvResult;

	public void setAtc(int atc) {
		this.atc = atc;
	}

	public int getAtc() {
		return atc;
	}

	/**
	 * Each recognised value is cast to byte[], so any tag handled here must arrive as a primitive
	 * element; tags not listed fall through with no effect.
	 */
	public void parseTags(TlvData data) {
		for (TlvData tlvData : (List<TlvData>) data.getValue()) {
			String flag = tlvData.getTag();
			Log.i("result", "flag: " + flag);
			if ("57".equals(flag)) {
				String tmp = CommonUtil.bytesToHex((byte[]) tlvData.getValue());
				// Cuts the hex at the first uppercase F, the padding nibble, so "1234567F" becomes
				// "1234567"; if there is no F, the whole string is kept.
				int index = tmp.indexOf("F");
				if (index >= 0) {
					tmp = tmp.substring(0, index);
				}

				setTrack2(tmp);// 二磁道
			} else if ("5F34".equals(flag)) {
				// Kept as the hex string of the raw bytes, so byte 01 gives "01".
				setPanSeq(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));// 序列号
			} else if ("90".equals(flag)) {
				setIssuerPkCert((byte[]) tlvData.getValue());// 发卡行公钥证书
			} else if ("92".equals(flag)) {
				setIssuerPkRemainder((byte[]) tlvData.getValue());
			} else if ("9F32".equals(flag)) {
				setIssuerPkExponent((byte[]) tlvData.getValue());
			} else if ("9F46".equals(flag)) {
				setIccPkCert((byte[]) tlvData.getValue());
			} else if ("9F48".equals(flag)) {
				setIccPkRemainder((byte[]) tlvData.getValue());
			} else if ("9F47".equals(flag)) {
				setIccPkExponent((byte[]) tlvData.getValue());
			} else if ("9F63".equals(flag)) {
				setCardInfo((byte[]) tlvData.getValue());
			} else if ("8F".equals(flag)) {
				// Only the first byte is kept, and an empty value throws.
				setCaPkIndex(((byte[]) tlvData.getValue())[0]);
			} else if ("9F49".equals(flag)) {
				setDdol((byte[]) tlvData.getValue()); 
			} else if ("5F30".equals(flag)) {
				setServiceCode(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));
			} else if ("93".equals(flag)) {
				setSignedStaticData((byte[]) tlvData.getValue());
			} else if ("8E".equals(flag)) {
				setCvmList((byte[]) tlvData.getValue());
			} else if ("9F0D".equals(flag)) {
				setIacDefault((byte[]) tlvData.getValue());
			} else if ("9F0E".equals(flag)) {
				setIacDenial((byte[]) tlvData.getValue());
			} else if ("9F0F".equals(flag)) {
				setIacOnline((byte[]) tlvData.getValue());
			} else if ("5F25".equals(flag)) {
				// Dates are kept as the hex string of their bytes, so a three-byte value gives six
				// digits.
				setEffectiveDate(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));// 生效日期
			} else if ("5F24".equals(flag)) {
				setExpiryDate(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));// 失效日期
			} else if ("5A".equals(flag)) {
				String tmp = CommonUtil.bytesToHex((byte[]) tlvData.getValue());// 主账号
				int index = tmp.indexOf("F");
				if (index >= 0) {
					tmp = tmp.substring(0, index);
				}
				setPan(tmp);// 主账号
			} else if ("9F08".equals(flag)) {
				setAppVersion(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));
			} else if ("9F07".equals(flag)) {
				setUsageControl((byte[]) tlvData.getValue());
			} else if ("8C".equals(flag)) {
				// The CDOL bytes are parsed at once into a DataObjectList, replacing any earlier
				// list.
				cardDol1 = new DataObjectList(processor, (byte[]) tlvData.getValue());
			} else if ("8D".equals(flag)) {
				cardDol2 = new DataObjectList(processor, (byte[]) tlvData.getValue());
			} else if ("9F14".equals(flag)) {
				// The first byte is sign-extended to int, so 0x05 gives 5 and 0x85 gives -123.
				setSeqNumber(((byte[]) tlvData.getValue())[0]);
			} else if ("9F23".equals(flag)) {
				setRecordIndex(((byte[]) tlvData.getValue())[0]);
			} else if ("84".equals(flag)) {
			}
		}
	}

	public void setEmvResult(AppProfile emvResult) {
		this.emvResult = emvResult;
	}

	private String txnSerial;

	public void setTxnSerial(String txnSerial) {
		this.txnSerial = txnSerial;
	}

	/**
	 * Converted to double; equals compares this value exactly.
	 */
	public void setAmount(BigDecimal _amount) {
		this.amount = _amount.doubleValue();
	}

	public void setCtq(byte[] ctq) {
		this.ctq = ctq;
	}

	public void setSeqNumber(int seqNumber) {
		this.seqNumber = seqNumber;
	}

	/**
	 * Builds a new AppProfile on every call, replacing any earlier result. The version "0030" is only
	 * kept if no 9F08 follows.
	 */
	public void parseCardData(TlvData data) {
		emvResult = new AppProfile(processor);
		setAppVersion("0030");
		for (TlvData tlvData : (List<TlvData>) data.getValue()) {
			String flag = tlvData.getTag();

			Log.i("result", "flag: " + flag);
			// Splits track 2 at the D separator: the part before it is the PAN, and the part after
			// starts with four expiry digits and then three service-code digits. Without a D, or
			// with fewer than seven characters after it, this throws.
			if ("57".equals(flag)) {
				String tmp = CommonUtil.bytesToHex((byte[]) tlvData.getValue());// 二磁道
				String[] temp = tmp.split("D");
				String pan = temp[0];
				// Logs only the last four PAN digits, or the whole PAN if it is shorter.
				Log.i("result", "pan:****" + pan.substring(Math.max(0, pan.length() - 4)));
				setPan(pan);

				String expiryDate = temp[1].substring(0, 4);
				Log.i("result", "expriedate:" + expiryDate);
				setExpiryDate(expiryDate);

				String serviceCode = temp[1].substring(4, 7);
				Log.i("result", "server_code:" + serviceCode);
				setServiceCode(serviceCode);

				// Track 2 is stored whole up to the first F pad, so the D and the data after it
				// stay in track2.
				int index = tmp.indexOf("F");
				if (index >= 0) {
					tmp = tmp.substring(0, index);
				}
				setTrack2(tmp);// 二磁道

			} else if ("82".equals(flag)) {
				// The first two bytes are the AIP and the rest is the AFL. A six-byte value gives
				// two AIP bytes and a four-byte AFL, exactly two bytes gives an empty AFL, and
				// fewer than two bytes throws.
				byte[] d = (byte[]) tlvData.getValue();
				Log.i("result", "d:" + CommonUtil.bytesToHex(d));
				byte[] aip = new byte[2];
				aip[0] = d[0];
				aip[1] = d[1];
				for (byte b : aip) {
					// Prints the bits of each AIP byte to the log.
					Log.i("result", Arrays.toString(BitUtil.toBits(b)));
				}
				emvResult.parseAip(aip);
				byte[] afl = new byte[d.length - 2];
				System.arraycopy(d, 2, afl, 0, afl.length);
				// The AFL is handed to the AppProfile together with the parsed AIP.
				emvResult.setAfl(afl);
				setEmvResult(emvResult);
			} else if ("9F5D".equals(flag)) { // 电子现金余额
				// The BCD bytes are read as decimal digits: 00 00 00 01 23 45 gives hex
				// "000000012345" and 12345 fen. A non-digit nibble makes parseInt throw.
				int fen = Integer.parseInt(
						CommonUtil.bytesToHex((byte[]) tlvData.getValue()), 10);
				BigDecimal amount = BigDecimal.valueOf(fen / 100.0);
				Log.i("result", "fen:" + fen);
				setFenAmount(fen);
			} else if ("9F36".equals(flag)) { // 应用交易计数器
				byte[] temp_data = (byte[]) tlvData.getValue();
				Log.i("result", "9F36---temp_data.length:" + temp_data.length);
				Log.i("result", "9F36:"
						+ ((temp_data[0] & 0xff) << 8 | temp_data[1] & 0xff));
				// The counter is two big-endian bytes, so 01 2C gives 256 + 44 = 300; a value
				// shorter than two bytes throws.
				setAtc((temp_data[0] & 0xff) << 8 | temp_data[1] & 0xff);
			} else if ("9F10".equals(flag)) {// 发卡行应用数据
				setIssuerAppData((byte[]) tlvData.getValue());
			} else if ("9F26".equals(flag)) {// 应用密文
				setCryptogram((byte[]) tlvData.getValue());
			} else if ("9F6C".equals(flag)) {// 卡片交易属性
				setCtq((byte[]) tlvData.getValue());
			} else if ("5F20".equals(flag)) {// 持卡人姓名
				// The 5F20 value is stored as a hex string in txnSerial.
				setTxnSerial(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));
			} else if ("5F34".equals(flag)) {// 应用PAN序列号
				String seq = CommonUtil.bytesToHex((byte[]) tlvData.getValue());
				Log.i("result", "seq:" + seq);
				setPanSeq(seq);
			} else if ("9F63".equals(flag)) {// 卡片产品标识信息
				setCardInfo((byte[]) tlvData.getValue());
			} else if ("90".equals(flag)) {// 发卡行公钥证书
				setIssuerPkCert((byte[]) tlvData.getValue());
			} else if ("92".equals(flag)) {// 发卡行公钥余项
				setIssuerPkRemainder((byte[]) tlvData.getValue());
			} else if ("9F32".equals(flag)) {// 发卡行公钥指数
				setIssuerPkExponent((byte[]) tlvData.getValue());
			} else if ("9F46".equals(flag)) {// IC卡公钥证书
				setIccPkCert((byte[]) tlvData.getValue());
			} else if ("9F48".equals(flag)) {// IC卡公钥余项
				setIccPkRemainder((byte[]) tlvData.getValue());
			} else if ("9F47".equals(flag)) {// IC卡公钥指数
				setIccPkExponent((byte[]) tlvData.getValue());
			} else if ("8F".equals(flag)) {// CA公钥索引
				setCaPkIndex(((byte[]) tlvData.getValue())[0]);
			} else if ("9F49".equals(flag)) {// DDOL
				setDdol((byte[]) tlvData.getValue());
			} else if ("93".equals(flag)) {// 已签名的静态数据
				setSignedStaticData((byte[]) tlvData.getValue());
			} else if ("8E".equals(flag)) {// 持卡人验证方法（CVM）列表
				setCvmList((byte[]) tlvData.getValue());
			} else if ("9F0D".equals(flag)) {// 发卡行行为代码,缺省
				setIacDefault((byte[]) tlvData.getValue());
			} else if ("9F0E".equals(flag)) {// 发卡行行为代码,拒绝
				setIacDenial((byte[]) tlvData.getValue());
			} else if ("9F0F".equals(flag)) {// 发卡行行为代码,联机
				setIacOnline((byte[]) tlvData.getValue());
			} else if ("5F25".equals(flag)) {// 应用生效日期
				setEffectiveDate(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));
			} else if ("5F24".equals(flag)) {// 应用失效期
				setExpiryDate(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));
			} else if ("5A".equals(flag)) {// PAN
				String tmp = CommonUtil.bytesToHex((byte[]) tlvData.getValue());// 主账号
				int index = tmp.indexOf("F");
				if (index >= 0) {
					tmp = tmp.substring(0, index);
				}
				setPan(tmp);
			} else if ("9F08".equals(flag)) {// 应用版本号
				setAppVersion(CommonUtil.bytesToHex((byte[]) tlvData.getValue()));
			} else if ("9F07".equals(flag)) {// 应用用途控制
				setUsageControl((byte[]) tlvData.getValue());
			} else if ("8C".equals(flag)) {// CDOL1
				cardDol1 = new DataObjectList(processor, (byte[]) tlvData.getValue());
			} else if ("8D".equals(flag)) {// CDOL2
				cardDol2 = new DataObjectList(processor, (byte[]) tlvData.getValue());
			} else if ("9F14".equals(flag)) {
				// As in parseTags, the first byte is sign-extended before it is stored.
				setSeqNumber(((byte[]) tlvData.getValue())[0]);
			} else if ("9F23".equals(flag)) {
				setRecordIndex(((byte[]) tlvData.getValue())[0]);
			} else if ("84".equals(flag)) {// 专用文件名称
			}
		}
	}

	public void setOtherAmount(BigDecimal _amount) {
		this.otherAmount = _amount.doubleValue();
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setIssuerAppData(byte[] issuerAppData) {
		this.issuerAppData = issuerAppData;
	}

	public void setCryptogram(byte[] cryptogram) {
		this.cryptogram = cryptogram;
	}

	public void setRecordIndex(int recordIndex) {
		this.recordIndex = recordIndex;
	}

	public void setPanSeq(String panSeq) {
		this.panSeq = panSeq;
	}

	public AppProfile getEmvResult() {
		return emvResult;
	}

	public void setCaPkIndex(byte caPkIndex) {
		this.caPkIndex = caPkIndex;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setIssuerPkCert(byte[] issuerPkCert) {
		this.issuerPkCert = issuerPkCert;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getTrack2() {
		return track2;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public void setIssuerPkRemainder(byte[] issuerPkRemainder) {
		this.issuerPkRemainder = issuerPkRemainder;
	}

	public String getPanSeq() {
		return panSeq;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setIssuerPkExponent(byte[] issuerPkExponent) {
		this.issuerPkExponent = issuerPkExponent;
	}

	public byte[] getCardInfo() {
		return cardInfo;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setIccPkCert(byte[] iccPkCert) {
		this.iccPkCert = iccPkCert;
	}

	public byte[] getCvmList() {
		return cvmList;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setIccPkRemainder(byte[] iccPkRemainder) {
		this.iccPkRemainder = iccPkRemainder;
	}

	public byte[] getIacDenial() {
		return iacDenial;
	}

	public void setIccPkExponent(byte[] iccPkExponent) {
		this.iccPkExponent = iccPkExponent;
	}

	public byte[] getIacOnline() {
		return iacOnline;
	}

	public void setCardInfo(byte[] cardInfo) {
		this.cardInfo = cardInfo;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * Stores the DDOL in the field named context.
	 */
	public void setDdol(byte[] context) {
		this.context = context;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setSignedStaticData(byte[] signedStaticData) {
		this.signedStaticData = signedStaticData;
	}

	public String getPan() {
		return pan;
	}

	public void setCvmList(byte[] cvmList) {
		this.cvmList = cvmList;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setIacDefault(byte[] iacDefault) {
		this.iacDefault = iacDefault;
	}

	public void setIacDenial(byte[] iacDenial) {
		this.iacDenial = iacDenial;
	}

	public byte[] getUsageControl() {
		return usageControl;
	}

	public DataObjectList getCardDol1() {
		return cardDol1;
	}

	public void setIacOnline(byte[] iacOnline) {
		this.iacOnline = iacOnline;
	}

	public int getSeqNumber() {
		return seqNumber;
	}

	public void setUsageControl(byte[] usageControl) {
		this.usageControl = usageControl;
	}

	public int getRecordIndex() {
		return recordIndex;
	}

	@Override
	public boolean equals(Object o) {
		// Returns true only when both sides have non-empty, equal pan, track2, effectiveDate and
		// expiryDate and the same amount and otherAmount. A null or empty one of these strings on
		// either side returns false, and the amounts are compared as doubles with !=.
		if (o == null)
			return false;
		if (!(o instanceof TransactionData)) {
			return false;
		} else {
			if (!TextUtils.isEmpty(this.pan)
					&& !TextUtils.isEmpty(((TransactionData) o).pan)) {
				if (this.pan.compareTo(((TransactionData) o).pan) != 0) {
					return false;
				}
			} else
				return false;

			if (!TextUtils.isEmpty(this.track2)
					&& !TextUtils.isEmpty(((TransactionData) o).track2)) {
				if (this.track2.compareTo(((TransactionData) o).track2) != 0) {
					return false;
				}
			} else
				return false;

			if (this.otherAmount != ((TransactionData) o).otherAmount)
				return false;

			if (this.amount != ((TransactionData) o).amount)
				return false;

			if (!TextUtils.isEmpty(this.effectiveDate)
					&& !TextUtils.isEmpty(((TransactionData) o).effectiveDate)) {
				if (this.effectiveDate
						.compareTo(((TransactionData) o).effectiveDate) != 0) {
					return false;
				}
			} else
				return false;

			if (!TextUtils.isEmpty(this.expiryDate)
					&& !TextUtils.isEmpty(((TransactionData) o).expiryDate)) {
				return this.expiryDate.compareTo(((TransactionData) o).expiryDate) == 0;
			} else {
				return false;
			}

		}
	}

	/**
	 * Prints pan, track2, appVersion and expiryDate, each on its own line ending in CRLF; an unset
	 * field prints as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("pan:").append(this.pan).append("\r\n");
		sb.append("track2:").append(this.track2).append("\r\n");
		sb.append("version:").append(this.appVersion).append("\r\n");
		sb.append("expiredate:").append(this.expiryDate).append("\r\n");
		return sb.toString();
	}

}
