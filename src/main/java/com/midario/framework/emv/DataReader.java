package com.midario.framework.emv;

/**
 * GET DATA (80 CA) of one card data object, e.g. 9F79 (EC balance), 9F36 (ATC), 9F13 (last online
 * ATC).
 */
class DataReader {
	final EmvProcessor owner;

	DataReader(EmvProcessor owner) {
		this.owner = owner;
	}

	/**
	 * Returns the value of the tag, or null when the card does not give it.
	 */
	public byte[] readData(CardChannel channel, String tag) throws Exception {
		byte[] t = CommonUtil.hexToBytes(tag);
		byte[] cmd = { (byte) 0x80, (byte) 0xCA, t[0], t.length > 1 ? t[1] : 0x00, 0x00 };
		ApduResponse response = channel.transceive(cmd);
		if (!"9000".equals(response.getStatusWord()) || response.getData() == null
				|| !tag.equals(response.getData().getTag())) {
			return null;
		}
		return (byte[]) response.getData().getValue();
	}
}
