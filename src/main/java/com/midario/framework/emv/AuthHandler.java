/*
 * Sends GENERATE AC for the requested cryptogram type over the card channel and collects the CID,
 * ATC, AC and issuer application data from the reply's 77 template into a CryptogramInfo; any
 * status other than 9000, or a reply without data, throws.
 */
package com.midario.framework.emv;

import java.util.List;

/**
 * GENERATE AC (80 AE) with the CDOL1 data; P1 asks for an AAC, TC or ARQC.
 */
class AuthHandler {
	final EmvProcessor owner;

	AuthHandler(EmvProcessor owner) {
		this.owner = owner;
	}

	public CryptogramInfo generateAc(CardChannel channel, String acType, byte[] cdol1Data) throws Exception {
		// Any acType other than ARQC or TC leaves P1 at 00, which asks for an AAC.
		byte p1 = 0x00;
		if ("ARQC".equals(acType)) {
			p1 = (byte) 0x80;
		} else if ("TC".equals(acType)) {
			p1 = 0x40;
		}
		// Five header bytes, the data and a trailing Le of 00; P2 and Le stay zero, and Lc is one
		// byte, so the data must fit in 255 bytes.
		byte[] cmd = new byte[6 + cdol1Data.length];
		cmd[0] = (byte) 0x80;
		cmd[1] = (byte) 0xAE;
		cmd[2] = p1;
		cmd[4] = (byte) cdol1Data.length;
		System.arraycopy(cdol1Data, 0, cmd, 5, cdol1Data.length);
		ApduResponse response = channel.transceive(cmd);
		if (!"9000".equals(response.getStatusWord()) || response.getData() == null) {
			throw new Exception("GENERATE AC failed: " + response.getStatusWord());
		}
		CryptogramInfo info = new CryptogramInfo(owner);
		for (TlvData tlv : (List<TlvData>) response.getData().getValue()) {
			byte[] v = (byte[]) tlv.getValue();
			if ("9F27".equals(tlv.getTag())) {
				info.setCid(v[0]);
			} else if ("9F36".equals(tlv.getTag())) {
				// The ATC is two bytes, big-endian: 01 2C gives 300.
				info.setCounter((v[0] & 0xFF) << 8 | v[1] & 0xFF);
			} else if ("9F26".equals(tlv.getTag())) {
				info.setAc(v);
			} else if ("9F10".equals(tlv.getTag())) {
				info.setIssuerAppData(v);
			}
		}
		return info;
	}
}
