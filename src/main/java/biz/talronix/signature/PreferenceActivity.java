/*
 * Shows the settings screen by placing a SettingsFragment in the activity's content area on
 * creation.
 */
package biz.talronix.signature;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.legal.SettingsFragment;

public class PreferenceActivity extends AppCompatActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, new SettingsFragment())
				.commit();
	}
}
