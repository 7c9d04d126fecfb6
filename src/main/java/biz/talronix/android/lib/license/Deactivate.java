/*
 * Releases the license on this device. onClickOK sends the hashed device id and stored license key
 * to a deactivation URL on a background thread, and an OK-prefixed reply clears the license held
 * by the application object. One AlertDialog, created lazily and shared by three state methods,
 * shows progress, failure or success. Each update is posted to the main looper because the request
 * runs off the UI thread, and dismissing the dialog finishes the activity.
 */
package biz.talronix.android.lib.license;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.android.AppInfo;
import app.android.HttpClient;

import app.licensing.LicenseLayouts;
import app.licensing.LicenseStrings;
import app.licensing.PreferenceStore;

public class Deactivate extends AppCompatActivity {

    /**
     * Created by whichever state method runs first and reused after that; only touched inside
     * runnables posted to the main thread.
     */
    private AlertDialog dialog;

    /**
     * Success and error make the dialog cancelable and enable OK, while the deactivating state
     * locks both so the user waits for the reply.
     */
    private void showSuccessState() {

        final Handler mainHandler = new Handler(this.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                if (dialog == null) {

                    dialog = createDialog();
                }

                dialog.setMessage(getString(LicenseStrings.deactivationSucceeded));

                if (!dialog.isShowing()) {

                    dialog.show();
                }
                dialog.setCancelable(true);
                // getButton only returns the button once the dialog has been shown, which is why
                // show runs first.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        });
    }

    private void showErrorState() {

        final Handler mainHandler = new Handler(this.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                if (dialog == null) {

                    dialog = createDialog();
                }

                dialog.setMessage(getString(LicenseStrings.deactivationFailed));

                if (!dialog.isShowing()) {

                    dialog.show();
                }
                dialog.setCancelable(true);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        });
    }

    private void showDeactivatingState() {

        final Handler mainHandler = new Handler(this.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                if (dialog == null) {

                    dialog = createDialog();
                }

                dialog.setMessage(getString(LicenseStrings.deactivating));

                if (!dialog.isShowing()) {

                    dialog.show();
                }
                dialog.setCancelable(false);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            }
        });
    }

    private AlertDialog createDialog() {

        // The OK button has no click listener, so tapping it just dismisses the dialog, which
        // fires the dismiss listener below and finishes the activity.
        final AlertDialog d = new AlertDialog.Builder(this)
            .setPositiveButton(android.R.string.ok, null)
            .create();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(final DialogInterface dialog) {

                Deactivate.this.finish();
            }
        });
        return d;
    }

    /**
     * deviceID and licenseKey are the form field names sent in the POST.
     */
    private ContentValues buildValues(final String deviceId, final String key) {

        final ContentValues values = new ContentValues();
        values.put("deviceID", deviceId);
        values.put("licenseKey", key);

        return values;
    }

    public void onClickCancel(final View view) {

        this.finish();
    }

    public void onClickOK(final View view) {

        // The values and URL are read on the UI thread before the worker starts.
        final ContentValues values
                = this.buildValues(AppInfo.hashedAndroidId(this), PreferenceStore.getLicenseKey(this));

        final String url = this.getString(LicenseStrings.deactivationUrl);

        new Thread(new Runnable() {

            @Override
            public void run() {

                Deactivate.this.showDeactivatingState();

                final String response = HttpClient.post(url, values);

                // A null reply or any body not starting with OK counts as failure and leaves the
                // license untouched.
                if (response == null || !response.startsWith("OK")) {

                    Deactivate.this.showErrorState();
                    return;
                }

                // Requires the Application subclass to implement PreferenceStore; otherwise this
                // cast throws.
                final PreferenceStore store = (PreferenceStore) Deactivate.this.getApplication();
                store.clearLicense();

                Deactivate.this.showSuccessState();
            }
        }).start();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(LicenseLayouts.deactivate);
        this.setFinishOnTouchOutside(true);
    }
}
