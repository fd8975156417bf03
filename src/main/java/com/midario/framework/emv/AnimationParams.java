package com.midario.framework.emv;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser for the replies of GET PROCESSING OPTIONS and GENERATE AC, which a card may send in
 * format 1 (primitive tag 80) instead of a 77 template. Format 1 is turned into a 77 template: for
 * GPO one child 82 holding AIP and AFL, for GENERATE AC the children 9F27 (CID), 9F36 (ATC), 9F26
 * (AC) and 9F10 (issuer application data). A 77 reply is parsed as it is.
 */
class AnimationParams {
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
