/*
 * Holds the R.string ids used by the capture, list and update screens in static fields.
 */
package base;

import biz.talronix.signature.R;

/**
 * Strings of the capture, list and update screens.
 */
public abstract class Strings {
	public static int uploadFailedMessage = R.string.upload_failed;
	public static int messageKey = R.string.message_key;
	/**
	 * Points at the same preference key string that PreferenceStore uses to read the licence key.
	 */
	public static int licenseCheckKey = R.string.pref_license_key;
	public static int exportSucceeded = R.string.export_succeeded;
	public static int exportFailed = R.string.export_failed;
	/**
	 * The PNG MIME type, which matches the files that SignatureFileFilter accepts.
	 */
	public static int shareMimeType = R.string.png_mime_type;
	public static int shareChooserTitle = R.string.share_chooser_title;
	public static int extraSourceDir = R.string.extra_source_dir;
	public static int extraDestDir = R.string.extra_dest_dir;
	public static int noFilesFound = R.string.no_files_found;
	public static int copyFailed = R.string.copy_failed;
	public static int updateTitle = R.string.update_title;
}
