/*
 * Maps a dialog id to a ready-built dialog for the calling activity. Most ids get an AlertDialog
 * with one message and an OK button, and they differ only in what OK does: finish the activity,
 * just close, or ask for storage permission again. WIRELESS is built by WirelessDialog instead.
 * Any other id gives null, so callers must handle that.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import app.android.WirelessDialog;
import app.legal.BaseAgreementActivity;

import biz.talronix.signature.Capture;
import biz.talronix.signature.R;

/**
 * Creates the dialogs that the activities show by id; null for any other id.
 */
public abstract class DialogFactory {

    /**
     * The ids must stay distinct, since the switch in create picks the dialog by value alone.
     */
    public static final int ACTIVATION_SUCCEEDED = 301;
    public static final int ACTIVATION_FAILED = 302;
    public static final int UPLOAD_FAILED = 307;
    public static final int WIRELESS = 308;
    public static final int STORAGE_RATIONALE = 600;

    public static Dialog create(final int id, final Activity activity) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        switch (id) {
            case ACTIVATION_SUCCEEDED:
                return builder.setMessage(R.string.activation_succeeded)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                        .create();
            case ACTIVATION_FAILED:
                return builder.setMessage(R.string.activation_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
            case UPLOAD_FAILED:
                return builder.setMessage(R.string.upload_failed)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
            case WIRELESS:
                return WirelessDialog.createWirelessDialog(activity);
            case STORAGE_RATIONALE:
                // The activity must be a Capture or a BaseAgreementActivity: any other type
                // reaches the cast in the else branch and throws ClassCastException when OK is
                // pressed.
                return builder.setMessage(R.string.storage_rationale)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            if (activity instanceof Capture) {
                                ((Capture) activity).requestStoragePermission();
                            } else {
                                ((BaseAgreementActivity) activity).requestStoragePermission();
                            }
                        })
                        .create();
            default:
                return null;
        }
    }
}
