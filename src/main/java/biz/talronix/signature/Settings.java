/*
 * Settings screen that shows the current value of seven text preferences as their summaries and
 * keeps them current as values change. Keys are read from string resources in onCreate, and the
 * preference objects are looked up in onResume. The change listener is registered in onResume and
 * removed in onPause, so callbacks arrive only while the screen is active and after the fields are
 * set. Width and height edits are clamped to the longer screen side before their summary is
 * updated, and empty or unparseable input is replaced by 0.
 */
package biz.talronix.signature;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Display;

import app.android.Strings;

import util.DimensionConverter;

public class Settings extends PreferenceActivity
	implements OnSharedPreferenceChangeListener {

	private String titleKey;
	private String widthKey;
	private String heightKey;
	private String backgroundColorKey;
	private String strokeWidthKey;
	private String strokeColorKey;
	private String backgroundImageKey;

	private EditTextPreference titlePreference;
	private EditTextPreference widthPreference;
	private EditTextPreference heightPreference;
	private EditTextPreference backgroundColorPreference;
	private EditTextPreference strokeWidthPreference;
	private EditTextPreference strokeColorPreference;
	private EditTextPreference backgroundImagePreference;

	/**
	 * Uses the longer side so the limit does not depend on orientation; on a 480 by 800 display
	 * this returns 800.
	 */
	private int getMaxScreenDimension() {

		Display display = getWindowManager().getDefaultDisplay();

		int width = display.getWidth();
		int height = display.getHeight();

		return (width > height) ? width : height;
	}

	/**
	 * Rewrites the preference in place: empty text becomes "0" and text the converter rejects
	 * becomes "0". A value converting to more pixels than the longer screen side becomes that
	 * side, so 1200 pixels on a 480 by 800 display becomes "800". Values within range are left as
	 * typed.
	 */
	private void clampToScreen(EditTextPreference preference) {

		String valueString = preference.getText();

		if (Strings.isNotEmpty(valueString)) {

			DimensionConverter converter = new DimensionConverter(this);

			try {

				int valueInt = converter.toPixels(valueString);

				int maxScreenDimension = getMaxScreenDimension();

				if (valueInt > maxScreenDimension) {
					// setText persists the new value, which can call onSharedPreferenceChanged
					// again for the same key.
					preference.setText(String.valueOf(maxScreenDimension));
				}

			} catch (Exception e) {
				preference.setText(String.valueOf(0));
			}

		} else {
			preference.setText(String.valueOf(0));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleKey = getString(R.string.key_Title);
		widthKey = getString(R.string.key_Width);
		heightKey = getString(R.string.key_Height);
		backgroundColorKey = getString(R.string.key_BackgroundColor);
		strokeWidthKey = getString(R.string.key_StrokeWidth);
		strokeColorKey = getString(R.string.key_StrokeColor);
		backgroundImageKey = getString(R.string.key_BackgroundImage);

		addPreferencesFromResource(R.xml.preferences);
	}

	protected void onResume() {
		super.onResume();

		PreferenceScreen screen = getPreferenceScreen();

		// Each cast assumes the preference XML defines these keys as EditTextPreference entries; a
		// missing key would leave a null that fails on the setSummary calls below.
		titlePreference = (EditTextPreference) screen.findPreference(titleKey);
		widthPreference = (EditTextPreference) screen.findPreference(widthKey);
		heightPreference = (EditTextPreference) screen
				.findPreference(heightKey);
		backgroundColorPreference = (EditTextPreference) screen
				.findPreference(backgroundColorKey);
		strokeWidthPreference = (EditTextPreference) screen
				.findPreference(strokeWidthKey);
		strokeColorPreference = (EditTextPreference) screen
				.findPreference(strokeColorKey);
		backgroundImagePreference = (EditTextPreference) screen
				.findPreference(backgroundImageKey);

		titlePreference.setSummary(titlePreference.getText());
		widthPreference.setSummary(widthPreference.getText());
		heightPreference.setSummary(heightPreference.getText());
		backgroundColorPreference.setSummary(backgroundColorPreference
				.getText());
		strokeWidthPreference.setSummary(strokeWidthPreference.getText());
		strokeColorPreference.setSummary(strokeColorPreference.getText());
		backgroundImagePreference.setSummary(backgroundImagePreference
				.getText());

		// Registered after the fields above are set, since the callback reads them.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	protected void onPause() {
		super.onPause();

		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Only width and height are clamped before their summary is refreshed, so the summary
		// shows the corrected value; other keys copy their text unchanged.
		if (key.equals(titleKey)) {
			titlePreference.setSummary(titlePreference.getText());

		} else if (key.equals(widthKey)) {
			clampToScreen(widthPreference);
			widthPreference.setSummary(widthPreference.getText());

		} else if (key.equals(heightKey)) {
			clampToScreen(heightPreference);
			heightPreference.setSummary(heightPreference.getText());

		} else if (key.equals(backgroundColorKey)) {
			backgroundColorPreference.setSummary(backgroundColorPreference
					.getText());

		} else if (key.equals(strokeWidthKey)) {
			strokeWidthPreference.setSummary(strokeWidthPreference.getText());

		} else if (key.equals(strokeColorKey)) {
			strokeColorPreference.setSummary(strokeColorPreference.getText());

		} else if (key.equals(backgroundImageKey)) {
			backgroundImagePreference.setSummary(backgroundImagePreference
					.getText());
		}
	}
}
