package app.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Convenience methods for the Android Preferences API.
 */
public abstract class PrefsStore {

	/**
	 * Associates a string value (by resource ID) with a key (again, both represented by resource IDs.)
	 *
	 * @param context The context.
	 * @param key      The key (as a resource ID).
	 * @param value    The string value (as a resource ID).
	 */
	public static void putStringResource(Context context, int key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		String keyStr = context.getString(key);
		String valueStr = context.getString(value);
		editor.putString(keyStr, valueStr);
		// commit writes synchronously and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * An analog to <code>putStringResource</code> for retrieving the value associated with a key (both represented by resource IDs.)
	 *
	 * @param context    The context.
	 * @param key      The key (as a resource ID).
	 * @param defaultValue The string value (as a resource ID) to use in case the key cannot be resolved.
	 * @return The string value associated with the given key or the resource indicated by defaultValue.
	 */
	public static String getStringResource(Context context, int key, int defaultValue) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		String keyStr = context.getString(key);
		String defaultStr = context.getString(defaultValue);
		// The default is resolved to a string even when the key is present.
		return prefs.getString(keyStr, defaultStr);
	}

	/**
	 * Stores the given key and value, but only if the value is valid (whatever that means.)
	 *
	 * @param context The context.
	 * @param key   The key (as a resource ID).
	 * @param value The string value which may or may not be valid.
	 */
	public static void saveIfValid(Context context, int key, String value) {
		// Empty or missing text is skipped, so an existing stored value is never cleared through
		// this method.
		if (!Strings.hasText(value))
			return;

		String k = context.getString(key);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		// The value itself is stored, not a resource lookup, unlike putStringResource.
		editor.putString(k, value);
		editor.commit();
	}
}
