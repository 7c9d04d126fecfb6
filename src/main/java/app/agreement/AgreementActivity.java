package app.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import biz.talronix.signature.R;

/**
 * Shows an agreement page. With EXTRA_SHOULD_ACCEPT it has accept and decline buttons: accepting
 * stores the subclass's flag and returns RESULT_OK; declining returns RESULT_CANCELED. Without it
 * the page is only read.
 */
public abstract class AgreementActivity extends AppCompatActivity {

    /**
     * Runs on accept; implementations pass their own preference key to saveAccepted.
     */
    protected abstract void markAccepted();

    protected void saveAccepted(final String key) {

        // commit writes synchronously, so the flag is stored before the result is set and the
        // screen finishes.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, true).commit();
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_agreement);
        // Read-only mode hides both buttons and sets no result, so the caller gets RESULT_CANCELED
        // on back.
        if (!this.getIntent().getBooleanExtra("biz.talronix.android.lib.agreement.EXTRA_SHOULD_ACCEPT", false)) {
            this.findViewById(AgreementIds.acceptButton).setVisibility(View.GONE);
            this.findViewById(AgreementIds.declineButton).setVisibility(View.GONE);
            return;
        }
        this.findViewById(AgreementIds.acceptButton).setOnClickListener(view -> this.markAccepted());
        this.findViewById(AgreementIds.declineButton).setOnClickListener(view -> {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        });
    }
}
