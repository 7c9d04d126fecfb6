package app.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;

/**
 * Collected utility methods for various app package and metadata services.
 */
public abstract class AppInfo {

	/**
	 * Returns the version of the Android SDK.
	 *
	 * @return The version of the Android SDK.
	 */
	public static int sdkVersion() {
		// Used only when reflection on Build.VERSION.SDK_INT fails; every exception is swallowed.
		int sdk = 3;    // the default version code if we can't get the real one

		try {
			Class buildClass = Build.VERSION.class;
			Field fld = buildClass.getDeclaredField("SDK_INT");
			sdk = fld.getInt(null);
		} catch (Exception ex) {
		}
		return sdk;
	}

	public static String androidId(Context context) {
		String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ID becomes "unknown", so every such device hashes to the same value.
		return (aid == null ? "unknown" : aid);
	}

	/**
	 * Gets a 40-character hashed version of the Android ID.
	 * <p>
	 * If the Android ID cannot be hashed, this method just concatenates Android IDs to make it 40
	 * characters long.
	 *
	 * @param context The context used to get the Android ID.
	 * @return An Android ID that is useful for uniquely identifying the application user.
	 */
	public static String hashedAndroidId(Context context) {
		String aid = androidId(context);

		try {
			// When digest succeeds, the result's length depends on what Hashes.digest returns.
			aid = Hashes.digest(aid, "SHA1");
		} catch (NoSuchAlgorithmException ex) {
			// If SHA1 is unavailable the raw ID is tiled to 40 characters instead of hashed.
			aid = repeatToLength40(aid);
		}
		return aid;
	}

	/**
	 * Returns the FileProvider authority for the file sharing functionality on Android.
	 *
	 * @param context The context used for Android's package management.
	 * @return The file authority, which allows use by the app and other apps.
	 */
	public static String providerAuthority(Context context) {
		// Stays empty if the FileProvider is not declared in the manifest; FileProvider calls will
		// then fail.
		String authority = "";
		ComponentName cname = new ComponentName(context, FileProvider.class);
		PackageManager pm = context.getPackageManager();

		try {
			ProviderInfo pinfo = pm.getProviderInfo(cname, PackageManager.GET_META_DATA);
			authority = pinfo.authority;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		return authority;
	}

	/**
	 * Utility method to invoke PackageManager.getPackageInfo, or null when an unexpected error
	 * occurs.
	 *
	 * @param context The context used to get Android Package Manager stuff.
	 * @return The Android package information object or null if the information is unavailable
	 *         for whatever reason.
	 */
	private static PackageInfo packageInfo(Context context) {
		PackageInfo pinfo = null;
		String pkg = context.getPackageName();
		PackageManager pm = context.getPackageManager();

		try {
			pinfo = pm.getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException nfe) {
		}
		return pinfo;
	}

	private static String repeatToLength40(String str) {
		String result = "";

		// An empty str would never grow result, so this loop would not end; the callers here
		// always pass non-null text such as "unknown".
		while (result.length() < 40)
			result += str;

		// Example: a 16-character ID repeats to 48 characters and is cut back to 40.
		if (result.length() > 40)
			result = (result.substring(0, 40));
		return result;
	}

	/**
	 * @return The app's version code or 0 if the app's version code can't be determined.
	 */
	public static int versionCode(Context context) {
		PackageInfo pinfo = packageInfo(context);
		return (pinfo == null ? 0 : pinfo.versionCode);
	}

	/**
	 * @return The app's version name, which should be more human-friendly, or the empty string
	 *         if the app's version name can't be determined.
	 */
	public static String versionName(Context context) {
		PackageInfo pinfo = packageInfo(context);
		return (pinfo == null ? "" : pinfo.versionName);
	}

	/**
	 * @return True if the APK is marked as debuggable, false if the APK is not debuggable or the
	 *         package information is unavailable.
	 */
	public static boolean isDebuggable(Context context) {
		PackageInfo pinfo = packageInfo(context);
		// Tests the debuggable bit in the manifest flags, and reports false when the package info
		// is missing.
		return (pinfo != null && (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}
}
