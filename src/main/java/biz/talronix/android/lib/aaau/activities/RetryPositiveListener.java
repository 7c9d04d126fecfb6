/*
 * Runs the update check again when the retry dialog's positive button is clicked, reading the URL
 * from the activity's starting intent.
 */
package biz.talronix.android.lib.aaau.activities;

import static updater.android.lib.update.core.StringIds.URL_KEY;

import android.app.Activity;
import android.content.DialogInterface;

import biz.talronix.android.lib.aaau.services.CheckUpdateService;

/**
 * Checks the URL that the activity was started with again, and closes it.
 */
public class RetryPositiveListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public RetryPositiveListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The extra's key is the package name followed by the URL_KEY string, so it has to match
        // the key the activity was started with.
        String key = activity.getPackageName() + activity.getString(URL_KEY);
        CheckUpdateService.start(activity, activity.getIntent().getStringExtra(key));
        // Finishing after the start call closes the retry screen.
        activity.finish();
    }
}
