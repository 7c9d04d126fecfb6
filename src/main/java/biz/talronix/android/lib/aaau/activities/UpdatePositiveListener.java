package biz.talronix.android.lib.aaau.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import biz.talronix.android.lib.aaau.services.DownloadService;

/**
 * Starts the download of the update that the activity was started with, and closes it.
 */
public class UpdatePositiveListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public UpdatePositiveListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Copies every extra of the activity's own intent into the service intent, so the service
        // gets the same data.
        activity.startService(new Intent(activity, DownloadService.class).putExtras(activity.getIntent()));
        activity.finish();
    }
}
