package app.agreement;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import biz.talronix.signature.R;

/**
 * Shows an agreement page with accept and decline buttons. Accepting stores the subclass's flag
 * and returns RESULT_OK; declining returns RESULT_CANCELED.
 */
public abstract class AgreementActivity extends AppCompatActivity {

    protected abstract void markAccepted();

    protected void saveAccepted(final String key) {

        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, true).commit();
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_agreement);
        this.findViewById(AgreementIds.acceptButton).setOnClickListener(view -> this.markAccepted());
        this.findViewById(AgreementIds.declineButton).setOnClickListener(view -> {
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        });
    }
}
