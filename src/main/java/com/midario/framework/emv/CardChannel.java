/*
 * Sends command APDUs to a card between connect and close, returning each reply as an
 * ApduResponse.
 */
package com.midario.framework.emv;

import java.io.IOException;

public interface CardChannel {
	ApduResponse transceive(byte[] command) throws IOException;

	void connect() throws IOException;

	void close() throws IOException;
}
