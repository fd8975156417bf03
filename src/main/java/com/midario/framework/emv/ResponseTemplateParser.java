package com.midario.framework.emv;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser for the replies of GET PROCESSING OPTIONS and GENERATE AC, which a card may send in
 * format 1 (primitive tag 80) or format 2 (77 template). Both come out as a 77 template. For GPO
 * its 82 holds the AIP followed by the AFL (TransactionData.parseCardData reads it so): format 1
 * gives one such child; in format 2 the AFL of 94 is appended to 82. For GENERATE AC format 1 gives
 * the children 9F27 (CID), 9F36 (ATC), 9F26 (AC) and 9F10 (issuer application data).
 */
class ResponseTemplateParser {
	private byte ins;

	/**
	 * True for GPO (80 A8) and GENERATE AC (80 AE); remembers which one for parse.
	 */
	public boolean matches(byte[] command) {
		if (command == null || command.length < 2 || command[0] != (byte) 0x80) {
			return false;
		}
		ins = command[1];
		return ins == (byte) 0xA8 || ins == (byte) 0xAE;
	}

	public TlvData parse(byte[] body) {
		TlvData tlv = TlvData.parse(new ByteArrayInputStream(body));
		if (tlv != null && "77".equals(tlv.getTag()) && ins == (byte) 0xA8) {
			TlvData aip = null;
			byte[] afl = null;
			for (TlvData child : (List<TlvData>) tlv.getValue()) {
				if ("82".equals(child.getTag())) {
					aip = child;
				} else if ("94".equals(child.getTag())) {
					afl = (byte[]) child.getValue();
				}
			}
			if (aip != null && afl != null) {
				byte[] v = (byte[]) aip.getValue();
				byte[] merged = new byte[v.length + afl.length];
				System.arraycopy(v, 0, merged, 0, v.length);
				System.arraycopy(afl, 0, merged, v.length, afl.length);
				aip.setValue(merged);
			}
		}
		if (tlv == null || !"80".equals(tlv.getTag())) {
			return tlv;
		}
		byte[] v = (byte[]) tlv.getValue();
		List<TlvData> children = new ArrayList<TlvData>();
		if (ins == (byte) 0xA8) {
			children.add(new TlvData("82", false, v));
		} else if (v.length >= 11) {
			children.add(new TlvData("9F27", false, copy(v, 0, 1)));
			children.add(new TlvData("9F36", false, copy(v, 1, 2)));
			children.add(new TlvData("9F26", false, copy(v, 3, 8)));
			children.add(new TlvData("9F10", false, copy(v, 11, v.length - 11)));
		}
		return new TlvData("77", true, children);
	}

	private static byte[] copy(byte[] src, int from, int len) {
		byte[] out = new byte[len];
		System.arraycopy(src, from, out, 0, len);
		return out;
	}
}
