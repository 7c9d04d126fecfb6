/*
 * Shows changelog.html from the assets in a web view under a night theme; the dismiss button may
 * store the current version code, then finishes with RESULT_OK. Callers use isVersionCurrent,
 * which reads the same preference key, to decide whether the changelog is still due. They also
 * pass a boolean extra saying whether dismissing should record the version.
 */
package biz.talronix.android.lib.changelog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.android.AppInfo;
import app.changelog.ChangelogIds;
import app.changelog.ChangelogLayouts;

public class Changelog extends AppCompatActivity {

    public static boolean isVersionCurrent(
            final SharedPreferences preferences,
            final int versionCode) {

        // A missing key reads as 0, so a version code of 0 counts as already current.
        final int currentVersion = preferences.getInt("version_number", 0);

        return currentVersion == versionCode;
    }

    private void setupDismissButton() {

        final Button button = (Button) this.findViewById(ChangelogIds.dismissButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Changelog.this.saveVersionNumber();
                Changelog.this.setResult(Activity.RESULT_OK);
                Changelog.this.finish();
            }
        });
    }

    /**
     * Nothing is stored when the launching intent has no extras or the save flag is false or
     * absent.
     */
    private void saveVersionNumber() {

        final Bundle extras = this.getIntent().getExtras();
        if (extras == null) {

            return;
        }

        if (!this.shouldSaveVersion(extras)) {

            return;
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final int versionCode = AppInfo.versionCode(this);

        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("version_number", versionCode);
        // commit writes synchronously before finish, so the version is already stored when the
        // activity closes.
        editor.commit();
    }

    private boolean shouldSaveVersion(final Bundle bundle) {

        // getBoolean returns false when the extra is missing.
        return bundle.getBoolean("biz.talronix.android.lib.changelog.EXTRA_SHOULD_SAVE");
    }

    private void loadChangelog() {

        final WebView webView = (WebView) this.findViewById(ChangelogIds.webView);

        webView.loadUrl("file:///android_asset/changelog.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Selects the night theme for this activity alone; it has to be set before
        // super.onCreate so the theme takes effect.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        super.onCreate(savedInstanceState);
        this.setContentView(ChangelogLayouts.activityChangelog);
        this.setupDismissButton();
        this.loadChangelog();
    }
}
