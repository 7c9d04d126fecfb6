/*
 * Shows an about screen: on create it fills optional text views with app version, hashed device
 * id, OS release and device model, then reveals the EULA, privacy policy, changelog and more-apps
 * buttons when their content exists, and finally wires every button's click handler. The
 * visibility pass has to run before any open method is used, because the has methods are what
 * assign the activity classes that openEula, openPrivacyPolicy and openChangelog launch.
 * Subclasses extend the two protected hooks, updateButtonVisibility and setupButtons.
 */
package biz.talronix.android.lib.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.about.AboutIds;
import app.about.AboutLayouts;
import app.about.AboutStrings;
import app.about.StoreLinks;
import app.android.AppInfo;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;
import biz.talronix.android.lib.changelog.Changelog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AboutActivity extends AppCompatActivity {

    /**
     * Activity classes to launch; each stays null until its matching has method assigns it.
     */
    private Class eulaClass;
    private Class privacyPolicyClass;
    private Class changelogClass;

    /**
     * Assumes every button id exists in the layout; a missing id makes findViewById return null
     * and the setup call throw.
     */
    protected void setupButtons() {

        this.setupCopyInfoButton();
        this.setupEulaButton();
        this.setupPrivacyButton();
        this.setupChangelogButton();
        this.setupMoreAppsButton();
        this.setupRateButton();
        this.setupCloseButton();
    }

    private void setupChangelogButton() {

        final Button button = (Button) this.findViewById(AboutIds.changelogButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openChangelog();
            }
        });
    }

    private void setupRateButton() {

        final Button button = (Button) this.findViewById(AboutIds.rateButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StoreLinks.openRatePage(AboutActivity.this);
            }
        });
    }

    private void setupCopyInfoButton() {

        final Button button = (Button) this.findViewById(AboutIds.copyInfoButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Copies the hashed Android id rather than the raw one, with an empty clip label,
                // then confirms with a long toast.
                final ClipboardManager cm =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                cm.setPrimaryClip(ClipData.newPlainText(
                        "",
                        AppInfo.hashedAndroidId(AboutActivity.this)));

                final CharSequence text = getText(AboutStrings.deviceIdCopied);
                final int duration = Toast.LENGTH_LONG;

                final Toast toast = Toast.makeText(AboutActivity.this, text, duration);

                toast.show();
            }
        });
    }

    private void setupEulaButton() {

        final Button button = (Button) this.findViewById(AboutIds.eulaButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openEula();
            }
        });
    }

    private void setupCloseButton() {

        final Button button = (Button) this.findViewById(AboutIds.closeButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    private void setupPrivacyButton() {

        final Button button = (Button) this.findViewById(AboutIds.privacyPolicyButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPrivacyPolicy();
            }
        });
    }

    private void setupMoreAppsButton() {

        final Button button = (Button) this.findViewById(AboutIds.moreAppsButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StoreLinks.openMoreApps(AboutActivity.this);
            }
        });
    }

    /**
     * Example: app name Foo and version name 1.2 give "Foo v1.2".
     */
    private String getVersionText() {

        return this.getString(AboutStrings.appName) + " v" + AppInfo.versionName(this);
    }

    /**
     * Lists only the top level of the assets folder, so a file in a subfolder is not found; if
     * listing throws, the empty list makes the answer false.
     */
    private boolean assetExists(final String filename) {

        List<String> assets = Collections.emptyList();

        try {

            final Resources resources = this.getResources();
            assets = Arrays.asList(resources.getAssets().list(""));
        } catch (IOException ignored) { }

        return assets.contains(filename);
    }

    /**
     * Assigns changelogClass as a side effect for openChangelog; the button can only show when
     * changelog.html sits at the assets root.
     */
    private boolean hasChangelog() {

        this.changelogClass = Changelog.class;

        return (this.privacyPolicyClass != null) && this.assetExists("changelog.html");
    }

    /**
     * Assigns eulaClass for openEula and reports whether EULA.html sits at the assets root.
     */
    private boolean hasEula() {

        this.eulaClass = EULA.class;

        return (this.eulaClass != null) && this.assetExists("EULA.html");
    }

    /**
     * Assigns privacyPolicyClass for openPrivacyPolicy and checks for PrivacyPolicy.html at the
     * assets root.
     */
    private boolean hasPrivacyPolicy() {

        this.privacyPolicyClass = PrivacyPolicy.class;

        return (this.privacyPolicyClass != null) && this.assetExists("PrivacyPolicy.html");
    }

    /**
     * When the string resource is empty, the button keeps the visibility set in the layout.
     */
    private boolean hasMoreAppsLink() {

        String url = this.getString(AboutStrings.moreAppsLink);

        return !TextUtils.isEmpty(url);
    }

    /**
     * Each show method returns quietly when its text view is absent, so a layout may omit any of
     * these fields.
     */
    private void showOsVersion() {

        final TextView textView = (TextView) this.findViewById(AboutIds.osVersionText);
        if (textView == null) {

            return;
        }
        textView.setText(Build.VERSION.RELEASE);
    }

    private void showAppVersion() {

        final TextView textView = (TextView) this.findViewById(AboutIds.appVersionText);
        if (textView == null) {

            return;
        }
        textView.setText(this.getVersionText());
    }

    private void showDeviceId() {

        final TextView textView = (TextView) this.findViewById(AboutIds.deviceIdText);
        if (textView == null) {

            return;
        }
        textView.setText(AppInfo.hashedAndroidId(this));
    }

    private void showDeviceModel() {

        final TextView textView = (TextView) this.findViewById(AboutIds.deviceModelText);
        if (textView == null) {

            return;
        }

        // Example: manufacturer Acme and model X1 give "Acme X1".
        textView.setText(String.format("%s %s", Build.MANUFACTURER, Build.MODEL));
    }

    private void openChangelog() {

        final Intent intent = new Intent(this, this.changelogClass);

        this.startActivity(intent);
    }

    private void openEula() {

        final Intent intent = new Intent(this, this.eulaClass);

        this.startActivity(intent);
    }

    private void openPrivacyPolicy() {

        final Intent intent = new Intent(this, this.privacyPolicyClass);

        this.startActivity(intent);
    }

    /**
     * Only ever makes buttons visible and never hides them, so a button whose check fails keeps
     * its layout state; each has call also sets the class field its open method needs.
     */
    protected void updateButtonVisibility() {

        if (this.hasEula()) {

            ((Button) this.findViewById(AboutIds.eulaButton)).setVisibility(View.VISIBLE);
        }

        if (this.hasPrivacyPolicy()) {

            ((Button) this.findViewById(AboutIds.privacyPolicyButton)).setVisibility(View.VISIBLE);
        }

        if (this.hasChangelog()) {

            ((Button) this.findViewById(AboutIds.changelogButton)).setVisibility(View.VISIBLE);
        }

        if (this.hasMoreAppsLink()) {

            ((Button) this.findViewById(AboutIds.moreAppsButton)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The content view must exist before any findViewById, and updateButtonVisibility must run
        // before a click can reach an open method that reads the class fields.
        this.setContentView(AboutLayouts.activityAbout);

        this.showAppVersion();
        this.showDeviceId();
        this.showOsVersion();
        this.showDeviceModel();

        this.updateButtonVisibility();
        this.setupButtons();
    }
}
