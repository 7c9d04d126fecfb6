package app.android;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digest utilities.
 */
public abstract class Hashes {

	/**
	 * Hashes the UTF-8 bytes of a text, e.g. "SHA1" gives 40 hex characters.
	 *
	 * @param text The text to hash.
	 * @param algorithm The name of the digest algorithm.
	 * @return The digest as lower case hex characters.
	 * @throws NoSuchAlgorithmException Thrown if the algorithm is unavailable.
	 */
	public static String digest(String text, String algorithm) throws NoSuchAlgorithmException {
		// A UTF-8 encoding never fails, so only an unknown algorithm name throws.
		byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();

		// %02x keeps leading zeros and formats bytes unsigned: 0x0a gives "0a" and -1 gives "ff".
		for (byte b : hash)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
