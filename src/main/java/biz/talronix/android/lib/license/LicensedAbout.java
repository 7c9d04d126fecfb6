/*
 * Extends the about screen with license controls: when the application's PreferenceStore reports a
 * license, the deactivate button shows and the purchase button hides, and the reverse otherwise.
 * It hooks into the parent's visibility and button-setup steps. onResume refreshes the licensee
 * name and buttons, so changes made on the deactivate or purchase screens appear on return.
 */
package biz.talronix.android.lib.license;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import biz.talronix.android.lib.about.AboutActivity;

import app.licensing.LicenseIds;
import app.licensing.PreferenceStore;

public class LicensedAbout extends AboutActivity {

    /**
     * Deactivate opens its own activity, while purchase launches whatever class the application's
     * PreferenceStore names.
     */
    private void setupLicenseButtons() {

        final Button deactivateButton = (Button) this.findViewById(LicenseIds.deactivateButton);
        deactivateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final Intent intent = new Intent(LicensedAbout.this, Deactivate.class);
                LicensedAbout.this.startActivity(intent);
            }
        });

        final Button purchaseButton = (Button) this.findViewById(LicenseIds.purchaseButton);
        purchaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                final PreferenceStore store = (PreferenceStore) LicensedAbout.this.getApplication();

                final Class clazz = store.getPurchaseActivityClass();
                final Intent intent = new Intent(LicensedAbout.this, clazz);

                LicensedAbout.this.startActivity(intent);
            }
        });
    }

    private void showLicenseeName() {

        final PreferenceStore store = (PreferenceStore) this.getApplication();
        final String name = store.getLicenseeName();

        // With no name, the text view keeps whatever it already shows.
        if (TextUtils.isEmpty(name)) {

            return;
        }

        final TextView textView = (TextView) this.findViewById(LicenseIds.licenseeNameText);

        textView.setText(name);
    }

    private void updateLicenseButtons() {

        final PreferenceStore store = (PreferenceStore) this.getApplication();
        if (store.isLicensed()) {

            ((Button) this.findViewById(LicenseIds.deactivateButton)).setVisibility(View.VISIBLE);
            ((Button) this.findViewById(LicenseIds.purchaseButton)).setVisibility(View.GONE);
        } else {

            ((Button) this.findViewById(LicenseIds.deactivateButton)).setVisibility(View.GONE);
            ((Button) this.findViewById(LicenseIds.purchaseButton)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the license buttons to the parent's visibility pass in onCreate; onResume repeats the
     * license part after returning from other screens.
     */
    @Override
    protected void updateButtonVisibility() {

        super.updateButtonVisibility();

        this.updateLicenseButtons();
    }

    @Override
    protected void onResume() {

        super.onResume();

        this.showLicenseeName();
        this.updateLicenseButtons();
    }

    /**
     * Calls the parent first so every about button is wired, then adds the two license buttons,
     * whose ids must exist in the layout.
     */
    @Override
    protected void setupButtons() {

        super.setupButtons();

        this.setupLicenseButtons();
    }
}
