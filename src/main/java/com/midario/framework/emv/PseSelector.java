package com.midario.framework.emv;

import java.util.List;

/**
 * Selects the payment system environment (PPSE "2PAY.SYS.DDF01" or PSE "1PAY.SYS.DDF01") and then
 * the chosen application by its AID.
 */
class PseSelector {
	final EmvProcessor owner;

	PseSelector(EmvProcessor owner) {
		this.owner = owner;
	}

	/**
	 * SELECT by name. A failure throws an Exception naming PPSE, which starts the PSE fallback.
	 */
	public ApduResponse selectPse(CardChannel channel) throws Exception {
		ApduResponse response = channel.transceive(select(owner.directoryName.getBytes("US-ASCII")));
		if (!"9000".equals(response.getStatusWord()) || response.getData() == null) {
			throw new Exception("select PPSE " + owner.directoryName + " failed: " + response.getStatusWord());
		}
		return response;
	}

	/**
	 * SELECT by AID; reads the PDOL (9F38) from the FCI (6F/A5). Null when the card refuses.
	 */
	public AppEntry selectApplication(CardChannel channel, AppEntry entry) throws Exception {
		ApduResponse response = channel.transceive(select(CommonUtil.hexToBytes(entry.getAid())));
		if (!"9000".equals(response.getStatusWord()) || response.getData() == null) {
			return null;
		}
		for (TlvData tlv : (List<TlvData>) response.getData().getValue()) {
			if ("A5".equals(tlv.getTag())) {
				for (TlvData child : (List<TlvData>) tlv.getValue()) {
					if ("9F38".equals(child.getTag())) {
						entry.pdol = new DataObjectList(owner, (byte[]) child.getValue());
					}
				}
			}
		}
		return entry;
	}

	private static byte[] select(byte[] name) {
		byte[] cmd = new byte[6 + name.length];
		cmd[1] = (byte) 0xA4;
		cmd[2] = 0x04;
		cmd[4] = (byte) name.length;
		System.arraycopy(name, 0, cmd, 5, name.length);
		return cmd;
	}
}
