/*
 * Builds the settings screen from R.xml.preferences and limits what the user can type into several
 * text preferences. Two colour fields are capped at 8 characters. The count field is numeric and
 * at most 2 digits. The height and width fields pass through onPreferenceChange, which converts
 * each new value with DimensionConverter and caps it at the screen size before it is stored.
 */
package app.legal;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.main.R;

import util.DimensionConverter;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    /**
     * setFilters replaces the whole array. Copying the old filters first keeps any filters already
     * on the field, such as those set by the preference, and adds this one last.
     */
    private void appendInputFilter(EditText editText, InputFilter filter) {
        InputFilter[] oldFilters = editText.getFilters();
        int size = oldFilters.length;
        InputFilter[] newFilters = new InputFilter[size + 1];

        System.arraycopy(oldFilters, 0, newFilters, 0, size);
        newFilters[size] = filter;

        editText.setFilters(newFilters);
    }

    /**
     * The value is converted to pixels and capped at converter.getScreenSize(); for example, with
     * a max of 1080, a value converting to 1500 gives "1080". The result is the pixel number as
     * text. Converter exceptions propagate to onPreferenceChange.
     */
    private String clampToMax(String value) throws Exception {
        FragmentActivity activity = requireActivity();
        DimensionConverter converter = new DimensionConverter(activity);
        int size = converter.toPixels(value);

        int max = converter.getScreenSize();
        String clamped;
        if (size > max) {
            clamped = String.valueOf(max);
        } else {
            clamped = String.valueOf(size);
        }
        return clamped;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Only height and width are validated on change; the other fields are limited at input
        // time by filters.
        Preference heightPreference = (EditTextPreference) findPreference(getString(R.string.pref_key_sixth_string));
        if (heightPreference != null) heightPreference.setOnPreferenceChangeListener(this);
        Preference widthPreference = (EditTextPreference) findPreference(getString(R.string.pref_key_third_string));
        if (widthPreference != null) widthPreference.setOnPreferenceChangeListener(this);

        EditTextPreference backgroundColorPreference = findPreference(getString(R.string.pref_key_first_string));
        if (backgroundColorPreference != null) {
            // The bind listener runs each time the dialog's EditText is bound, so the filter is
            // appended again on each bind.
            backgroundColorPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(EditText editText) {
                    appendInputFilter(editText, new InputFilter.LengthFilter(8));
                }
            });
        }
        EditTextPreference strokeWidthPreference = findPreference(getString(R.string.pref_key_count));
        if (strokeWidthPreference != null) {
            strokeWidthPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(EditText editText) {
                    // Two digits with numeric input type limit the value to 0–99.
                    final int max = 2;
                    appendInputFilter(editText, new InputFilter.LengthFilter(max));
                    editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                }
            });
        }

        EditTextPreference strokeColorPreference = findPreference(getString(R.string.pref_key_fourth_string));
        if (strokeColorPreference != null) {
            strokeColorPreference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
                @Override
                public void onBindEditText(EditText editText) {
                    appendInputFilter(editText, new InputFilter.LengthFilter(8));
                }
            });
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false rejects the change. Non-text preferences, non-string values and empty
        // input are all refused.
        if (!(preference instanceof EditTextPreference)) return false;
        if (!(newValue instanceof String)) return false;
        if (TextUtils.isEmpty((String) newValue)) return false;

        EditTextPreference preferenceText = (EditTextPreference) preference;

        try {
            String clamped = clampToMax((String) newValue);
            // If the converted, capped text reads exactly as typed, returning true lets the
            // preference store it.
            if (clamped.equals(newValue)) return true;
            // Otherwise the clamped text is stored directly through setText, and false is returned
            // so the raw value is not saved on top of it.
            preferenceText.setText(clamped);
        } catch (Exception exception) {
            // the change is rejected below
        }
        return false;
    }
}
