package app.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Utility methods for working with files.
 */
public abstract class FileCopier {

	/**
	 * Copies a file to a new location.
	 *
	 * @param src	The source file.
	 * @param dest   The destination file.
	 * @throws IOException Thrown if an error occurs while copying the file.
	 */
	public static void copyFile(File src, File dest) throws IOException {
		FileInputStream fromStream = null;
		FileChannel fromChannel = null;
		FileOutputStream toStream = null;
		FileChannel toChannel = null;

		try {
			fromStream = new FileInputStream(src);
			toStream = new FileOutputStream(dest);

			fromChannel = fromStream.getChannel();
			toChannel = toStream.getChannel();

			long size = fromChannel.size();
			long pos = 0;

			while (pos < size) {
				// Each pass writes the bytes still left at the offset reached so far, so a partial
				// transfer goes on where it stopped.
				pos += toChannel.transferFrom(fromChannel, pos, size - pos);
				toChannel.position(pos);
			}
		} finally {
			// Closes happen in sequence, so an IOException from one close skips the closes after
			// it.
			if (fromChannel != null)
				fromChannel.close();

			if (toChannel != null)
				toChannel.close();

			if (fromStream != null)
				fromStream.close();

			if (toStream != null)
				toStream.close();
		}
	}
}
