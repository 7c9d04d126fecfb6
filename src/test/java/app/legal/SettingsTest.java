/*
 * Checks both settings screens and the store behind them. The AndroidX SettingsFragment rejects
 * out-of-range or non-numeric width and height, writing a corrected value instead, and caps typing
 * length in its editors; the older framework Settings screen shows values as summaries and
 * rewrites width and height the same way. SettingsStore falls back to defaults for missing or
 * unreadable values.
 */
package app.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceManager;

import biz.talronix.signature.PreferenceActivity;
import biz.talronix.signature.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.DimensionConverter;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * PreferenceActivity hosts the fragment in android.R.id.content, so it is found there and
     * cast.
     */
    private static SettingsFragment open(PreferenceActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsShowAndClampWidthAndHeight() {
        PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
        SettingsFragment fragment = open(activity);
        int screen = new DimensionConverter(activity).getScreenSize();
        EditTextPreference width = fragment.findPreference("Width");
        EditTextPreference height = fragment.findPreference("Height");

        // A change listener returning false vetoes the value: 5000 exceeds the screen size, so the
        // text becomes the screen size; an empty or non-numeric height becomes 0.
        assertTrue(width.callChangeListener("100"));
        assertFalse(width.callChangeListener("5000"));
        assertEquals(String.valueOf(screen), width.getText());
        assertFalse(height.callChangeListener(""));
        assertFalse(height.callChangeListener("tall"));
        assertEquals("0", height.getText());
    }

    /**
     * Opens the edit dialog for the key and returns its text field; idling the main looper lets
     * the dialog finish showing before it is looked up.
     */
    private static EditText editor(String key) {
        SettingsFragment fragment = open(Robolectric.setupActivity(PreferenceActivity.class));
        fragment.onDisplayPreferenceDialog(fragment.findPreference(key));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.edit);
    }

    @Test
    public void lengthFiltersCutTyping() {
        EditText color = editor("BackgroundColor");
        // Ten characters are cut to eight for the colour, and three digits to two for the stroke
        // width.
        color.setText("FF00FF00AA");
        assertEquals("FF00FF00", color.getText().toString());
        EditText count = editor("StrokeWidth");
        count.setText("123");
        assertEquals("12", count.getText().toString());
    }

    @Test
    public void settingsStoreReadsValuesOrDefaults() {
        // The activity is only built, not set up, since it serves just as a Context.
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).get();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SettingsStore store = new SettingsStore(activity);
        assertEquals("Signature Capture", store.getTitle());
        assertEquals(8, store.getStrokeWidth());
        assertTrue(store.shouldCrop());

        // The store was made before this edit yet sees it, so its getters read the preferences on
        // each call; the non-numeric stroke width falls back to 8.
        preferences.edit().putString("Title", "Sign here").putString("StrokeWidth", "x").commit();
        store.setKeepSignature(true);
        assertEquals("Sign here", store.getTitle());
        assertEquals(8, store.getStrokeWidth());
        assertTrue(store.shouldKeepSignature());
        preferences.edit().putString("StrokeWidth", "12").commit();
        assertEquals(12, store.getStrokeWidth());
    }

    @Test
    public void olderSettingsShowSummariesAndRewriteWidthAndHeight() {
        // The title is stored before the activity is created, so the screen shows it as a summary
        // from the start.
        PreferenceManager.getDefaultSharedPreferences(Robolectric.buildActivity(Settings.class).get())
                .edit().putString("Title", "Sign here").commit();
        Settings activity = Robolectric.setupActivity(Settings.class);
        android.preference.EditTextPreference title =
                (android.preference.EditTextPreference) activity.findPreference("Title");
        android.preference.EditTextPreference width =
                (android.preference.EditTextPreference) activity.findPreference("Width");
        assertEquals("Sign here", title.getSummary());

        // 5000 set through setText is rewritten to the screen size and the summary follows; a
        // non-numeric value becomes 0.
        width.setText("5000");
        assertEquals(String.valueOf(new DimensionConverter(activity).getScreenSize()), width.getText());
        assertEquals(width.getText(), width.getSummary());
        width.setText("wide");
        assertEquals("0", width.getText());
    }
}
