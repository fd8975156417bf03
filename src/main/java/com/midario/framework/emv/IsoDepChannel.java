/*
 * Wraps an Android IsoDep connection as a CardChannel. Each transceive logs the exchange, splits
 * the reply into status word and body, and parses the body into TlvData. It refuses to send when
 * the tag is not connected.
 */
package com.midario.framework.emv;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import com.midario.zztong.hp.log.Logger;

public class IsoDepChannel implements CardChannel {
	private IsoDep isoDep;
	/**
	 * Shared by all instances; swipeTrade resets it to 1 before each transaction, and each sent
	 * command increments it for the log tag.
	 */
	public static int commandCount = 1; //命令计数

	@SuppressLint("NewApi")
	public IsoDepChannel(IsoDep isoDep) {
		this.isoDep = isoDep;
		// A transceive that takes longer than 2000 ms fails with an IOException.
		this.isoDep.setTimeout(2000);
	}

	@Override
	@SuppressLint("NewApi")
	public ApduResponse transceive(byte[] command) throws IOException {
		if (isConnected()) {
			try {
				Logger.log("result", "发送命令:" + CommonUtil.bytesToHex(command));
				// 发送命令
				byte[] response = isoDep.transceive(command);
				Logger.log("result", "返回结果:" + CommonUtil.bytesToHex(response));
				Logger.log("resultcmd = " + (commandCount++), CommonUtil.bytesToHex(command));
				int length = response.length;
				ApduResponse apduResponse = new ApduResponse();
				// The status word is the final two bytes, so a reply ending 90 00 gives "9000".
				byte[] respCodeBytes = { response[length - 2],
						response[length - 1] };
				apduResponse.setStatusWord(CommonUtil.bytesToHex(respCodeBytes));// 返回结果码
				Logger.log("result", "返回结果码:" + CommonUtil.bytesToHex(respCodeBytes));
				if (length > 2) {// 除结果码外还有数据
					byte[] data = new byte[length - 2];
					System.arraycopy(response, 0, data, 0, data.length);
					// Commands that ResponseTemplateParser matches use its parser for the body. All
					// others are parsed as one TLV, which is null if the body is not valid TLV.
					ResponseTemplateParser parser = new ResponseTemplateParser();
					boolean matched = parser.matches(command);
					if (matched){// 由专用解析器处理该命令的返回数据
						apduResponse.setData(parser.parse(data));
					}else {
						apduResponse.setData(TlvData.parse(new ByteArrayInputStream(data)));
					}
				}
				Logger.log("result", CommonUtil.bytesToHex(response));
				return apduResponse;
			} catch (IOException ex) {
				Logger.log("result", "error:" + ex.toString());
				// Logged, then rethrown unchanged so the caller sees the original IOException.
				throw ex;
			}
		} else {
			// Thrown when the tag has left the field or connect was never called.
			throw new IOException("tag out of range");
		}
	}

	@Override
	public void connect() throws IOException {
		isoDep.connect();
	}

	@SuppressLint("NewApi")
	@Override
	public void close() throws IOException {
		isoDep.close();
	}
	@SuppressLint("NewApi")
	public boolean isConnected(){
		return isoDep.isConnected();
	}
}
