/*
 * Purchase screen that lets the user open activation, contact support by email, or read more on
 * the web. Activation is launched with request code 0, and a RESULT_OK answer for that code closes
 * this screen too. The public onClick methods take a View, matching the signature of click
 * handlers.
 */
package biz.talronix.android.lib.license;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.android.EmailIntents;

import app.licensing.LicenseBaseActivity;
import app.licensing.LicenseIds;
import app.licensing.LicenseLayouts;
import app.licensing.LicenseStrings;

public class PurchaseCC extends LicenseBaseActivity {

    /**
     * Ignores activation results delivered through the base class; completion is detected in
     * onActivityResult instead.
     */
    @Override
    public void onActivationResult(final Integer usage) {

        // Nothing to do
    }

    protected void setupSupportButton() {

        final Button button = (Button) this.findViewById(LicenseIds.supportButton);
        if (button == null) {

            return;
        }

        // Made visible here, so once the button exists its visibility in the layout does not
        // matter.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                final Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(PurchaseCC.this.getString(LicenseStrings.supportUrl)));

                PurchaseCC.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches onClickActivate; any other result, including a cancel, keeps this
        // screen open.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {

            this.finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(LicenseLayouts.purchase);
        this.setupSupportButton();
    }

    public void onClickActivate(final View view) {

        // The application context only names the component; startActivityForResult still runs on
        // this activity, so the result comes back here.
        final Context context = this.getApplicationContext();

        final Intent intent = new Intent(context, Activate.class);
        this.startActivityForResult(intent, 0);
    }

    public void onClickContactSupport(final View view) {

        // Address, subject, body and chooser title all come from string resources.
        EmailIntents.sendEmail(this,
                this.getString(LicenseStrings.supportEmailAddress),
                this.getString(LicenseStrings.supportEmailSubject),
                this.getString(LicenseStrings.supportEmailBody),
                "",
                this.getString(LicenseStrings.supportEmailChooserTitle));
    }

    public void onClickReadMore(final View view) {

        final Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(this.getString(LicenseStrings.readMoreUrl)));

        this.startActivity(intent);
    }

}
