package com.midario.framework.emv;

/**
 * READ RECORD (00 B2) of one record of a short file.
 */
class RecordReader {
	final EmvProcessor owner;

	RecordReader(EmvProcessor owner) {
		this.owner = owner;
	}

	/**
	 * Returns the record template (70), or null when the card answers other than 9000, e.g. past
	 * the last record.
	 */
	public TlvData readRecord(CardChannel channel, byte sfi, int record) throws Exception {
		byte[] cmd = { 0x00, (byte) 0xB2, (byte) record, (byte) ((sfi << 3) | 4), 0x00 };
		ApduResponse response = channel.transceive(cmd);
		if (!"9000".equals(response.getStatusWord())) {
			return null;
		}
		return response.getData();
	}
}
