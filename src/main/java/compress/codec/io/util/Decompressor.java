/*
 * Inflates a whole gzip body in memory, returning null for null input.
 */
package compress.codec.io.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** Unpacks a reply body sent with X-HPCompressed: true (gzip). */
public class Decompressor {

	public static byte[] decompress(byte[] data) throws IOException {
		if (data == null) {
			return null;
		}
		// The constructor reads the gzip header, so input that is not gzip fails with an
		// IOException here, before the loop.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
