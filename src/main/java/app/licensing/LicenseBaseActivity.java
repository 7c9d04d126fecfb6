package app.licensing;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.activation.ActivationTask;
import app.android.ShareIntents;

import dialogs.DialogFactory;

/**
 * Base of the screens that run an ActivationTask: dismisses the progress dialog, shows the result
 * dialog and sets RESULT_OK once activated.
 */
public class LicenseBaseActivity extends AppCompatActivity implements ActivationTask.ResultCallback {

    protected ProgressDialog progressDialog;

    /**
     * Lets subclasses react to the activation status; 0 means success.
     */
    public void onActivationResult(final Integer result) {
    }

    @Override
    public void onResult(final int result) {

        // The field is set to null after dismissal, so a second result does not dismiss again.
        if (this.progressDialog != null) {

            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        // Only status 0 sets RESULT_OK; any other status leaves the result unchanged.
        if (result == 0) {

            this.setResult(Activity.RESULT_OK);
            ShareIntents.showDialogSafely(this, DialogFactory.ACTIVATION_SUCCEEDED);
        } else {

            ShareIntents.showDialogSafely(this, DialogFactory.ACTIVATION_FAILED);
        }
        // Subclasses are told after the result dialog is requested.
        this.onActivationResult(result);
    }

    @Override
    public void onProgress(final Integer progress) {
    }
}
