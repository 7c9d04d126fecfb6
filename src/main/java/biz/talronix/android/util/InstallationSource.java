package biz.talronix.android.util;

import android.content.Context;

/**
 * Tells which installer installed the app.
 */
public abstract class InstallationSource {

	/**
	 * @return The installer's package name, or the empty string when unknown.
	 */
	public static String get(Context context) {
		// Null when no installer is recorded, e.g. for an app installed by adb.
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return (installer == null ? "" : installer);
	}
}
