/*
 * Holds one card reply: its final two bytes as a hex status word, and the TLV body parsed from the
 * bytes before them, which stays null when there are none.
 */
package com.midario.framework.emv;

public class ApduResponse {
	private String statusWord;
	private TlvData data;
	private ResponseTemplateParser parser;

	public String getStatusWord() {
		return statusWord;
	}

	public void setData(TlvData data) {
		this.data = data;
	}

	public void setParser(ResponseTemplateParser parser) {
		this.parser = parser;
	}

	public void setStatusWord(String statusWord) {
		this.statusWord = statusWord;
	}

	public TlvData getData() {
		return data;
	}
}
