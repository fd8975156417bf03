package com.midario.framework.emv;

import java.util.List;

/**
 * GET PROCESSING OPTIONS (80 A8) with the PDOL data in an 83 template.
 */
class GpoHandler {
	final EmvProcessor owner;

	GpoHandler(EmvProcessor owner) {
		this.owner = owner;
	}

	public ApduResponse getProcessingOptions(CardChannel channel, byte[] pdolData) throws Exception {
		byte[] cmd = new byte[8 + pdolData.length];
		cmd[0] = (byte) 0x80;
		cmd[1] = (byte) 0xA8;
		cmd[4] = (byte) (pdolData.length + 2);
		cmd[5] = (byte) 0x83;
		cmd[6] = (byte) pdolData.length;
		System.arraycopy(pdolData, 0, cmd, 7, pdolData.length);
		ApduResponse response = channel.transceive(cmd);
		if (!"9000".equals(response.getStatusWord()) || response.getData() == null) {
			throw new Exception("GPO failed: " + response.getStatusWord());
		}
		return response;
	}

	/**
	 * Runs GPO and takes AIP and AFL from the reply: 82 (AIP, followed by the AFL in format 1)
	 * and 94 (AFL).
	 */
	public AppProfile readAppProfile(CardChannel channel, byte[] pdolData) throws Exception {
		ApduResponse response = getProcessingOptions(channel, pdolData);
		AppProfile profile = new AppProfile(owner);
		byte[] afl = new byte[0];
		for (TlvData tlv : (List<TlvData>) response.getData().getValue()) {
			byte[] v = (byte[]) tlv.getValue();
			if ("82".equals(tlv.getTag())) {
				profile.parseAip(v);
				if (v.length > 2) {
					afl = new byte[v.length - 2];
					System.arraycopy(v, 2, afl, 0, afl.length);
				}
			} else if ("94".equals(tlv.getTag())) {
				afl = v;
			}
		}
		profile.setAfl(afl);
		return profile;
	}
}
