package base;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the signatures of the old folder still wait to be moved; pending until cleared.
 */
public abstract class UpdatePrefs {

	private static final String KEY = "update_pending";

	public static boolean isUpdatePending(final Context context) {
		// Defaults to true, so a fresh install stays pending until false is stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, true);
	}

	public static void setUpdatePending(final Context context, final boolean pending) {
		// commit writes synchronously before returning.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, pending).commit();
	}
}
