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
				// transferFrom writes at destination position 0 and asks for the full size on
				// every pass, so a partial transfer is restarted from the beginning and pos counts
				// bytes transferred in total rather than a file offset.
				pos += toChannel.transferFrom(fromChannel, 0, fromChannel.size());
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
