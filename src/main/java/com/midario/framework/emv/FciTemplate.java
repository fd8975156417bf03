/*
 * Reads a selected application's FCI: it scans the top-level children, keeps the 84 value as
 * dfName and takes the SFI from an 88 or 87 child inside A5.
 */
package com.midario.framework.emv;

import android.util.Log;

import java.util.List;

/**
 * 解析IC卡选中后返回的文件控制信息 FCI
 * 
 */
class FciTemplate {
	private String dfName;
	private byte sfi;
	final EmvProcessor context;

	public FciTemplate(EmvProcessor context, TlvData tlv) {
		this.context = context;
		parseTemplate(tlv);
	}

	private void parseTemplate(TlvData _data) {
		for (TlvData tlvData : (List<TlvData>) _data.getValue()) {
			String flag = tlvData.getTag();
			if ("A5".equals(flag)) {

				for (TlvData tData : (List<TlvData>) tlvData.getValue()) {
					String fTag = tData.getTag();
					Log.i("result", "A5--flag:" + fTag);
					if ("88".equals(fTag)) {
						// Both 88 and 87 write sfi from their first byte, so whichever comes last
						// inside A5 wins.
						sfi = ((byte[]) tData.getValue())[0];
					}
					if ("87".equals(fTag)) {
						sfi = ((byte[]) tData.getValue())[0];
					}
				}
			} else if ("84".equals(flag)) {
				// The bytes are turned into text with the platform default charset.
				dfName = new String((byte[]) tlvData.getValue());
				
			}
		}
	}
 
	public  byte getSfi() {
		return sfi;
	}

}
