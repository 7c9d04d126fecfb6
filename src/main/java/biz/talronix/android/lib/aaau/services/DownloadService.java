/*
 * Downloads an update file and shows its progress and outcome in one status-bar notification.
 * handleIntent reads the UpdateInfo extra that CheckUpdateService's download intent carries and
 * stores it, with the notification manager, in fields. It then shows an ongoing progress
 * notification and starts DownloadTask with the update URL, the file-name resource and this
 * object. onDownloadComplete replaces that notification, under the same id 1, with either an
 * install prompt or a success message, and stops the service. handleIntent must set the fields
 * before any show method or onDownloadComplete runs.
 */
package biz.talronix.android.lib.aaau.services;

import static android.app.Notification.FLAG_AUTO_CANCEL;
import static android.app.Notification.FLAG_NO_CLEAR;
import static android.app.Notification.FLAG_ONGOING_EVENT;
import static biz.talronix.android.lib.aaau.services.PendingIntentFlags.flags;
import static updater.android.lib.update.core.StringIds.INSTALL_TEXT;
import static updater.android.lib.update.core.StringIds.PROGRESS_TEXT;
import static updater.android.lib.update.core.StringIds.SUCCESS_TEXT;
import static updater.android.lib.update.core.StringIds.TITLE;
import static updater.android.lib.update.core.StringIds.UPDATE_KEY;

import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import app.android.AppInfo;
import updater.android.lib.util.download.DownloadTask;
import updater.android.lib.update.core.StringIds;
import updater.android.lib.update.core.model.UpdateInfo;

public class DownloadService extends Service implements DownloadTask.DownloadListener {

    /**
     * Set from each start intent; startDownload reads its URL.
     */
    private UpdateInfo update;

    private NotificationManager notificationManager;
    private Notification notification;

    private void clearFlags() {

        // Clears bits on whatever notification the field holds at that moment; at completion that
        // is still the progress notification.
        notification.flags &= ~FLAG_ONGOING_EVENT;
        notification.flags &= ~FLAG_NO_CLEAR;
    }

    private PendingIntent createEmptyPendingIntent() {

        Intent intent = new Intent();

        return PendingIntent.getActivity(this, 0, intent, flags());
    }

    private PendingIntent createInstallPendingIntent() {

        // This is the same resource-based name that startDownload passes to DownloadTask, so the
        // install intent points at the file the download writes.
        final String fileName = getString(StringIds.FILE_NAME);
        // The installer reads the downloaded file through the app's FileProvider.
        Uri location = FileProvider.getUriForFile(this, AppInfo.providerAuthority(this), getFileStreamPath(fileName));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a non-activity context, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(location, "application/vnd.android.package-archive");

        return PendingIntent.getActivity(this, 0, intent, flags());
    }

    private UpdateInfo getUpdateFromIntent(Intent intent) {

        String key = getPackageName() + getString(UPDATE_KEY);

        // The key matches the one built in CheckUpdateService.createDownloadIntent, and a missing
        // extra yields null.
        return (UpdateInfo) intent.getSerializableExtra(key);
    }

    private void handleIntent(Intent intent) {

        // The system may restart this START_STICKY service with a null intent, and in that case
        // nothing is downloaded.
        if (intent == null) {
            return;
        }

        update = getUpdateFromIntent(intent);

        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        showProgressNotification();

        startDownload();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onDownloadComplete(boolean isValidUpdate) {

        clearFlags();

        // True shows the install prompt, and false shows the plain success text instead.
        if (isValidUpdate) {
            showInstallNotification();
        } else {
            showSuccessNotification();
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

    private void setOngoingFlags() {

        notification.flags |= FLAG_ONGOING_EVENT;
        notification.flags |= FLAG_NO_CLEAR;
    }

    private void showInstallNotification() {

        CharSequence contentTitle = getText(TITLE);
        CharSequence contentText = getText(INSTALL_TEXT);

        PendingIntent pendingIntent = createInstallPendingIntent();

        Builder builder = new Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        // NO_CLEAR keeps the install prompt through a clear-all, while AUTO_CANCEL removes it once
        // it is tapped.
        notification.flags |= FLAG_NO_CLEAR;
        notification.flags |= FLAG_AUTO_CANCEL;

        notificationManager.notify(1, notification);
    }

    private void showProgressNotification() {

        CharSequence contentTitle = getText(TITLE);
        CharSequence contentText = getText(PROGRESS_TEXT);

        PendingIntent pendingIntent = createEmptyPendingIntent();

        Builder builder = new Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        // The ongoing and no-clear bits keep the user from dismissing the progress notice while
        // the download runs.
        setOngoingFlags();

        // All three show methods use id 1, so each one replaces the previous notification.
        notificationManager.notify(1, notification);
    }

    private void showSuccessNotification() {
        CharSequence contentTitle = getText(TITLE);
        CharSequence contentText = getText(SUCCESS_TEXT);

        PendingIntent pendingIntent = createEmptyPendingIntent();

        Builder builder = new Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        notification.flags |= FLAG_AUTO_CANCEL;

        notificationManager.notify(1, notification);
    }

    private void startDownload() {

        String address = update.getUrl();
        String fileName = getString(StringIds.FILE_NAME);

        // The service itself goes in as the third argument, and it implements
        // DownloadTask.DownloadListener, which declares onDownloadComplete.
        new DownloadTask(this).execute(address, fileName, this);
    }
}
