/*
 * Runs the host activity through a fixed chain of gates before it may continue: the EULA, then the
 * privacy policy, then the changelog, then the storage permission. Each check either launches a
 * screen with startActivityForResult or moves straight on to the next check. Results come back
 * through onActivityResultFlow and onPermissionResult, which pick the chain up where it stopped. A
 * result other than OK finishes the activity. When every gate passes, onFlowComplete tells a
 * BaseAgreementActivity host through onAgreementsAccepted. Request code 1 is used twice, but the
 * two uses return through different callbacks.
 */
package app.legal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.android.AppInfo;
import app.android.ShareIntents;
import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;
import biz.talronix.android.lib.changelog.Changelog;

/**
 * Walks through EULA (request 1), privacy policy (request 3), changelog (request 2)
 * and the storage permission (request 1) before the activity may continue.
 */
public class AgreementFlow {

    /**
     * The host activity is used to launch each screen, check and request the permission, and
     * finish on a decline.
     */
    private final Activity activity;

    public AgreementFlow(Activity activity) {
        this.activity = activity;
    }

    /**
     * A host that is not a BaseAgreementActivity gets no completion callback, so its flow ends
     * silently.
     */
    private void onFlowComplete() {
        if (activity instanceof BaseAgreementActivity) {
            ((BaseAgreementActivity) activity).onAgreementsAccepted();
        }
    }

    private void checkStoragePermissionThenProceed() {
        if (needsStoragePermission()) {
            // On the rationale branch the chain stops at ShareIntents.showDialogSafely(activity,
            // 600); it only goes on if something later calls requestStoragePermission.
            if (shouldShowStorageRationale()) {
                ShareIntents.showDialogSafely(activity, 600);
            } else {
                requestStoragePermission();
            }
        } else {
            onFlowComplete();
        }
    }

    private boolean needsStoragePermission() {
        // At API level 33 and above this is always false, so the flow completes without asking.
        // Below that, it depends only on whether the write permission is already granted.
        return Build.VERSION.SDK_INT <= 32 && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldShowStorageRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void checkChangelog(SharedPreferences preferences) {
        // The changelog is shown only when Changelog reports that the stored version does not
        // match AppInfo.versionCode. The extra asks that screen to save the version, so it is not
        // shown again.
        if (!Changelog.isVersionCurrent(preferences, AppInfo.versionCode(activity))) {
            Intent intent = new Intent(activity, Changelog.class);
            intent.putExtra("biz.talronix.android.lib.changelog.EXTRA_SHOULD_SAVE", true);

            activity.startActivityForResult(intent, 2);
        } else {
            checkStoragePermissionThenProceed();
        }
    }

    private void checkEula(SharedPreferences preferences) {
        // The EULA is the first gate. Once accepted, later runs go straight on to the privacy
        // policy check.
        if (!EULA.isAccepted(preferences)) {
            Intent intent = new Intent(activity, EULA.class);
            intent.putExtra("biz.talronix.android.lib.agreement.EXTRA_SHOULD_ACCEPT", true);

            activity.startActivityForResult(intent, 1);
        } else {
            checkPrivacyPolicy(preferences);
        }
    }

    private void checkPrivacyPolicy(SharedPreferences preferences) {
        if (!PrivacyPolicy.isAccepted(preferences)) {
            Intent intent = new Intent(activity, PrivacyPolicy.class);
            intent.putExtra("biz.talronix.android.lib.agreement.EXTRA_SHOULD_ACCEPT", true);

            activity.startActivityForResult(intent, 3);
        } else {
            checkChangelog(preferences);
        }
    }

    public void onActivityResultFlow(int requestCode, int resultCode) {
        // Preferences are read again here because this call arrives in a fresh callback. Request
        // codes this flow does not use fall through and are ignored.
        Context context = activity.getApplicationContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                checkPrivacyPolicy(preferences);
            } else {
                activity.finish();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                checkChangelog(preferences);
            } else {
                activity.finish();
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                checkStoragePermissionThenProceed();
            } else {
                activity.finish();
            }
        }
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Only code 1 matches the request made in requestStoragePermission; other permission
        // results are left alone.
        if (requestCode != 1) {
            return;
        }
        // An empty grantResults counts as a denial. A denial shows the rationale while one is due;
        // a final one ("don't ask again") finishes the activity, as a declined agreement does.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onFlowComplete();
        } else if (shouldShowStorageRationale()) {
            checkStoragePermissionThenProceed();
        } else {
            activity.finish();
        }
    }

    /**
     * This is public so the host can start the request itself, for example after its rationale
     * dialog.
     */
    public void requestStoragePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    public void start() {
        // This is the entry point; the chain always starts at the EULA, and each accepted gate is
        // skipped quickly on later launches.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        checkEula(preferences);
    }
}
