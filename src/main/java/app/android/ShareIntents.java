package app.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility methods for sharing files among apps.
 */
public abstract class ShareIntents {

	private static Uri uriFor(Activity activity, File file) {
		// The authority comes from the manifest lookup in AppInfo; if that lookup fails it is the
		// empty string.
		return FileProvider.getUriForFile(activity, AppInfo.providerAuthority(activity), file);
	}

	private static ArrayList urisFor(Activity activity, ArrayList files) {
		ArrayList uris = new ArrayList();

		// Every element must be a File, otherwise the cast fails with a ClassCastException during
		// iteration.
		for (File file : (ArrayList<File>) files) {
			uris.add(uriFor(activity, file));
		}

		return uris;
	}

	private static void grantReadPermission(Activity activity, Uri uri, Intent intent, int flags) {
		PackageManager manager = activity.getPackageManager();
		// Only packages that can handle the intent at query time receive the grant.
		List<ResolveInfo> apps = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo ri : apps) {
			// An explicit per-package grant backs up the intent flag, because the flag on the
			// inner intent may not carry through the chooser wrapper.
			activity.grantUriPermission(ri.activityInfo.packageName, uri, flags);
		}
	}

	private static void grantAllPermissions(Activity activity, ArrayList uris, Intent intent, int flags) {
		for (Uri uri : (ArrayList<Uri>) uris)
			grantReadPermission(activity, uri, intent, flags);
	}

	/**
	 * Shares a single file via the ACTION_SEND Intent.
	 *
	 * @param activity The Activity to use the context of.
	 * @param file The File to share.
	 * @param mimeType The MIME type of the file.
	 * @param title The text to place in the chooser screen's title.
	 */
	public static void shareFile(Activity activity, File file, String mimeType, String title) {
		Uri uri = uriFor(activity, file);
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// setFlags replaces any existing flags, where shareFiles uses addFlags.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Intent chooser = Intent.createChooser(intent, title);
		// The permission is granted before the chooser starts, so the chosen app can read the URI
		// as soon as it launches.
		grantReadPermission(activity, uri, chooser, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(chooser);
	}

	/**
	 * Shares multiple files via the ACTION_SEND_MULTIPLE Intent.
	 *
	 * @param activity The Activity to use the context of.
	 * @param files The File's to share.
	 * @param mimeType The MIME type of the files.
	 * @param title The text to place in the chooser screen's title.
	 */
	public static void shareFiles(Activity activity, ArrayList files, String mimeType, String title) {
		ArrayList uris = urisFor(activity, files);
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		intent.setType(mimeType);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Intent chooser = Intent.createChooser(intent, title);
		// Each URI is granted separately to every resolving package; with n files and m apps that
		// makes n times m grant calls.
		grantAllPermissions(activity, uris, chooser, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(chooser);
	}

	/**
	 * Shares a file via the ACTION_VIEW Intent.
	 *
	 * @param activity The Activity to use the context of.
	 * @param file The File to share.
	 * @param mimeStringId The MIME type string resource ID.
	 * @param title The text to place in the chooser screen's title.
	 */
	public static void viewFile(Activity activity, File file, int mimeStringId, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String mime = activity.getString(mimeStringId);
		Uri uri = FileProvider.getUriForFile(activity, AppInfo.providerAuthority(activity), file);

		// No explicit grantUriPermission is made here, so read access relies only on this flag.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, mime);
		activity.startActivity(Intent.createChooser(intent, title));
	}
	
	/**
	 * Shows the given dialog for the given Activity, but just returns without doing anything
	 * if the Activity is finishing.
	 * 
	 * @param activity The Activity in which to show the dialog.
	 * @param dialogId The ID of the dialog to show.
	 */
	public static void showDialogSafely(Activity activity, int dialogId) {
		// Showing a dialog on a finishing Activity can fail, so this returns quietly instead.
		if (activity.isFinishing())
			return;

		activity.showDialog(dialogId);
	}
}
