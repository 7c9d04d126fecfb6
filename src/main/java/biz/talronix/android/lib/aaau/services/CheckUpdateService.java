/*
 * Runs an update check in the background and, when handed a found update, posts a notification
 * whose tap starts DownloadService with that update. The static start method puts the check URL
 * into an intent extra and starts the service. Each start goes through handleIntent, which reads
 * the URL back under the same key and passes it, with this service, to UpdateCheckTask.
 * onDownloadFinished posts the notification only for a non-null update and stops the service in
 * every case.
 */
package biz.talronix.android.lib.aaau.services;

import static biz.talronix.android.lib.aaau.services.PendingIntentFlags.flags;
import static updater.android.lib.update.core.StringIds.CHECK_DONE_TEXT;
import static updater.android.lib.update.core.StringIds.TITLE;
import static updater.android.lib.update.core.StringIds.UPDATE_KEY;
import static updater.android.lib.update.core.StringIds.URL_KEY;

import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import updater.android.lib.update.core.model.UpdateInfo;
import updater.android.lib.update.core.task.UpdateCheckTask;

public class CheckUpdateService extends Service {

    public static void start(Context context, String url) {

        Intent i = new Intent(context, CheckUpdateService.class);
        // Extra keys are the package name followed by a string resource, so handleIntent must
        // build the key the same way to read the URL back.
        i.putExtra(context.getPackageName() + context.getString(URL_KEY), url);

        context.startService(i);
    }

    private PendingIntent createDownloadIntent(UpdateInfo update) {

        String key = getPackageName() + getString(UPDATE_KEY);

        Intent i = new Intent(this, DownloadService.class);
        i.putExtra(key, update);

        return PendingIntent.getService(this, 0, i, flags());
    }

    private void handleIntent(Intent intent) {

        // A START_STICKY service can be restarted by the system with a null intent, and such a
        // start launches no check.
        if (intent == null) {
            return;
        }

        String key = getPackageName() + getString(URL_KEY);
        String url = intent.getStringExtra(key);

        new UpdateCheckTask(this).execute(url);
    }

    public void onDownloadFinished(UpdateInfo update) {

        if (update != null) {
            showNotification(update);
        }

        stopSelf();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        handleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        handleIntent(intent);

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    private void showNotification(UpdateInfo update) {

        CharSequence contentTitle = getText(TITLE);
        CharSequence contentText = getText(CHECK_DONE_TEXT);

        PendingIntent pendingIntent = createDownloadIntent(update);

        Builder builder = new Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        Notification n = builder.build();

        NotificationManager nm = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Using id 0 means a later notification from this service replaces the earlier one instead
        // of stacking.
        nm.notify(0, n);
    }
}
