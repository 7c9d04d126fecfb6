/*
 * Finishes the given activity on a click, whichever dialog or button is reported.
 */
package biz.talronix.android.lib.aaau.activities;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog's activity.
 */
public class UpdateNegativeListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public UpdateNegativeListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; it goes away with the finishing activity.
        activity.finish();
    }
}
