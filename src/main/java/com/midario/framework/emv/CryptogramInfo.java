/*
 * Stores the parts of a card's cryptogram response and names the cryptogram type from the top two
 * bits of the CID byte.
 */
package com.midario.framework.emv;

import com.midario.zztong.hp.log.Logger;

/**
 * 交易密文信息
 */
class CryptogramInfo {
	final EmvProcessor context;

	CryptogramInfo(EmvProcessor context) {
		this.context = context;
	}

	private byte cid;
	private int counter;
	private byte[] ac;
	private byte[] issuerAppData;

	/**
	 * Only bits 7 and 6 of cid count. For example, cid 0x9A masks to 0x80 and gives "ARQC", 0x40
	 * gives "TC" and 0x00 gives "AAC", while 0xC0 matches none of them, so the result is the empty
	 * string.
	 */
	public String getCryptogramType() {
		byte type = (byte) (cid & 0xc0);
		String name = "";
		if (type == (byte) 0x0)
			name = "AAC";
		else if (type == (byte) 0x40)
			name = "TC";
		else if (type == (byte) 0x80)
			name = "ARQC";
		return name;
	}

	public int getCounter() {
		return counter;
	}

	public byte[] getAc() {
		return ac;
	}

	public byte[] getIssuerAppData() {
		return issuerAppData;
	}

	public void setCid(byte cid) {
		this.cid = cid;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public void setAc(byte[] ac) {
		Logger.log("result", "setAc-9726=" + CommonUtil.bytesToHex(ac));
		this.ac = ac;
	}

	public void setIssuerAppData(byte[] issuerAppData) {
		this.issuerAppData = issuerAppData;
	}
}
