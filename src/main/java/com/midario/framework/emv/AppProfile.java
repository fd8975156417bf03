/*
 * Keeps the capability flags decoded from the first AIP byte, plus the raw AFL, which it reads as
 * four-byte entries by index. Callers must set the AFL with setAfl before calling getSfi,
 * getFirstRecord, getLastRecord or getEntryCount.
 */
package com.midario.framework.emv;

import android.util.Log;

/**
 * 应用描述
 */
class AppProfile {
	private boolean sdaSupported;
	private boolean ddaSupported;
	private boolean cvmSupported;
	private boolean trmSupported;
	private boolean bvSupported;
	private boolean cdaSupported;
	private byte[] afl;
	private byte aip;
	final EmvProcessor owner;

	AppProfile(EmvProcessor processor) {
		this.owner = processor;
	}

	/**
	 * The SFI is the top five bits of each entry's first byte; for example 0x10 >>> 3 gives 2.
	 */
	public byte getSfi(int index) {
		return (byte) (afl[index << 2] >>> 3);
	}

	/**
	 * Each AFL entry is four bytes, so an eight-byte AFL has two entries.
	 */
	public int getEntryCount() {
		return this.afl.length >>> 2;
	}

	/**
	 * Only aipByte[0] is read; for example 0x5C turns on the SDA, CVM, TRM and BV flags and leaves
	 * DDA and CDA off.
	 */
	public void parseAip(byte[] aipByte) {
		aip = aipByte[0];
		this.sdaSupported = (aipByte[0] & (byte) 0x40) == 0x40;// bit7
		Log.i("result", "supportSDA:" + sdaSupported);
		this.ddaSupported = (aipByte[0] & (byte) 0x20) == 0x20;// bit6
		Log.i("result", "supportDDA:" + ddaSupported);
		this.cvmSupported = (aipByte[0] & (byte) 0x10) == 0x10;// bit5
		Log.i("result", "supportCVM:" + cvmSupported);
		this.trmSupported = (aipByte[0] & (byte) 0x08) == 0x08;// bit4
		Log.i("result", "supportTRM:" + trmSupported);
		this.bvSupported = (aipByte[0] & (byte) 0x04) == 0x04;// bit3
		Log.i("result", "supportBV:" + bvSupported);
		this.cdaSupported = (aipByte[0] & (byte) 0x01) == 0x01;// bit1
		Log.i("result", "supportCDA:" + cdaSupported);
	}

	public byte getAip() {
		return aip;
	}

	/**
	 * Reads the byte at offset 1 of the entry, and getLastRecord reads offset 2; both are widened
	 * from signed bytes to int.
	 */
	public int getFirstRecord(int index) {
		return afl[(index << 2) + 1];
	}

	public void setAfl(byte[] afl) {
		this.afl = afl;
	}

	public int getLastRecord(int index) {
		return afl[(index << 2) + 2];
	}

	/**
	 * Offline data authentication: SDA or DDA.
	 */
	public boolean supportsOfflineAuth() {
		return sdaSupported || ddaSupported;
	}

	public boolean isDdaSupported() {
		return ddaSupported;
	}

	public boolean isCvmSupported() {
		return cvmSupported;
	}

	public boolean isTrmSupported() {
		return trmSupported;
	}

	public boolean isCdaSupported() {
		return cdaSupported;
	}
}
