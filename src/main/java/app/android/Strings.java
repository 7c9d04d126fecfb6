package app.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String utility methods.
 */
public abstract class Strings {

	/**
	 * @return True if the string holds a character other than white space.
	 */
	public static boolean hasText(String str) {
		// trim strips characters up to U+0020 at both ends, so "  " and "\t" count as no text.
		return (str != null && str.trim().length() > 0);
	}

	/**
	 * @return True if the string is neither null nor empty.
	 */
	public static boolean isNotEmpty(String str) {
		return (str != null && str.length() > 0);
	}

	/**
	 * Reads a stream to its end as UTF-8 text; the stream is not closed here.
	 *
	 * @param input The stream to read.
	 * @return The text read.
	 * @throws IOException Thrown if the stream cannot be read.
	 */
	public static String readStream(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;

		// read returns -1 only at the end of the stream. Bytes are decoded once at the end, so a
		// character split across two reads stays intact.
		while ((n = input.read(buf)) != -1)
			out.write(buf, 0, n);
		return out.toString("UTF-8");
	}
}
