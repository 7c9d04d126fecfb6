package app.android;

import java.io.File;

/**
 * File path utilities for Android (or others, really.)
 */
public abstract class FilePaths {

	/**
	 * Returns the full path of a child of the given directory.
	 *
	 * @param dir The directory which contains the file.
	 * @param filename The name of the file in the given directory.
	 * @return The full path of the file.
	 */
	public static String childPath(File dir, String filename) {
		String path = dir.getAbsolutePath();

		// Avoids a doubled separator when the absolute path already ends with one, such as the
		// root "/".
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		path += filename;
		return path;
	}

	/**
	 * A convenience method to strip a file extension from a file name, e.g., "img.jpg" ->
	 * "img".
	 *
	 * @param filename The file name to strip an extension from.
	 * @return The file name without the last extension, or the file name itself if it had no extension.
	 */
	public static String stripExtension(String filename) {
		if (filename == null)
			return null;

		// Only the last dot counts, so "a.tar.gz" becomes "a.tar"; ".profile" becomes the empty
		// string.
		int pos = filename.lastIndexOf(".");

		if (pos == -1)
			return filename;

		return filename.substring(0, pos);
	}
}
