/*
 * Reads display settings from the default SharedPreferences. Each getter looks up its key and
 * fallback from string resources on the activity. Most values come back as raw strings. The two
 * flags parse their fallback as a boolean, and the stroke width parses its stored text as an int.
 * Only the keep-signature flag can be written back.
 */
package app.legal;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.main.R;

public class SettingsStore {
    private final Activity activity;
    /**
     * The same default preferences file is edited by SettingsFragment, so values written there are
     * read here.
     */
    private final SharedPreferences preferences;

    public SettingsStore(Activity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public String getBackgroundColor() {
        String key = activity.getString(R.string.pref_key_first_string);
        String fallback = activity.getString(R.string.pref_default_first_string);

        return preferences.getString(key, fallback);
    }

    public String getTitle() {
        String key = activity.getString(R.string.pref_key_second_string);
        String fallback = activity.getString(R.string.pref_default_second_string);

        return preferences.getString(key, fallback);
    }

    public boolean shouldCrop() {
        String key = activity.getString(R.string.pref_key_first_flag);
        String fallback = activity.getString(R.string.pref_default_first_flag);

        // Boolean.parseBoolean is true only for "true", ignoring case; any other fallback text
        // reads as false.
        return preferences.getBoolean(key, Boolean.parseBoolean(fallback));
    }

    public String getWidth() {
        String key = activity.getString(R.string.pref_key_third_string);
        String fallback = activity.getString(R.string.pref_default_third_string);

        // Width and height are returned unparsed, as stored by SettingsFragment after clamping.
        return preferences.getString(key, fallback);
    }

    public boolean shouldKeepSignature() {
        String key = activity.getString(R.string.pref_key_second_flag);
        String fallback = activity.getString(R.string.pref_default_second_flag);

        return preferences.getBoolean(key, Boolean.parseBoolean(fallback));
    }

    public String getStrokeColor() {
        String key = activity.getString(R.string.pref_key_fourth_string);
        String fallback = activity.getString(R.string.pref_default_fourth_string);

        return preferences.getString(key, fallback);
    }

    public int getStrokeWidth() {
        String key = activity.getString(R.string.pref_key_count);
        String fallback = activity.getString(R.string.pref_default_count);
        // The value is stored as text because the preference is edited in an EditText.
        String valueText = preferences.getString(key, fallback);

        try {
            return Integer.parseInt(valueText);
        } catch (NumberFormatException e) {
            // Non-numeric stored text falls back to the default. If the default itself is not an
            // int, the NumberFormatException propagates.
            return Integer.parseInt(fallback);
        }
    }

    public String getBackgroundImage() {
        String key = activity.getString(R.string.pref_key_fifth_string);
        String fallback = activity.getString(R.string.pref_default_fifth_string);

        return preferences.getString(key, fallback);
    }

    public String getHeight() {
        String key = activity.getString(R.string.pref_key_sixth_string);
        String fallback = activity.getString(R.string.pref_default_sixth_string);

        return preferences.getString(key, fallback);
    }

    public void setKeepSignature(boolean keepSignature) {
        String key = activity.getString(R.string.pref_key_second_flag);

        // apply commits in memory at once and writes to disk asynchronously.
        preferences.edit().putBoolean(key, keepSignature).apply();
    }
}
