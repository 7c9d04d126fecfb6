/*
 * Walks the update flow across its services and dialogs: CheckUpdateService finds an update and
 * posts a notification whose tap starts DownloadService with the found UpdateInfo; DownloadService
 * saves the package as update.apk and posts an install notification under an id that a failed
 * download then overwrites; the two dialog activities start a download or a new check and finish.
 * Every URL is on localhost, and TestSupport.start runs once before the class.
 */
package biz.talronix.android.lib.aaau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import biz.talronix.android.lib.aaau.activities.RetryDialogActivity;
import biz.talronix.android.lib.aaau.activities.UpdateDialogActivity;
import biz.talronix.android.lib.aaau.services.CheckUpdateService;
import biz.talronix.android.lib.aaau.services.DownloadService;
import biz.talronix.signature.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import support.TestSupport;
import updater.android.lib.update.core.model.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class UpdateServicesTest {

    private static final String URL = "http://localhost:8765/files/updates/biz.talronix.signature";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @BeforeClass
    public static void startStandIn() throws Exception {
        TestSupport.start();
    }

    /**
     * Waits until notification id carries the text of the given string resource, since the
     * services post it from background work, then returns it; an earlier notification under the
     * same id with other text does not end the wait.
     */
    private Notification notification(int id, int text) throws InterruptedException {
        String expected = app.getString(text);
        assertTrue(TestSupport.waitUntil(() -> shadowOf(notifications).getNotification(id) != null
                && expected.equals(shadowOf(shadowOf(notifications).getNotification(id)).getContentText())));
        return shadowOf(notifications).getNotification(id);
    }

    /**
     * Wraps an UpdateInfo with version code 2 and the given package URL under the same extra key
     * the check notification's intent uses.
     */
    private Intent downloadIntent(String url) {
        return new Intent(app, DownloadService.class)
                .putExtra("biz.talronix.signature.UpdateInfo", new UpdateInfo(2, url));
    }

    @Test
    public void foundUpdateRaisesNotificationThatStartsTheDownload() throws Exception {
        // start only records a service intent under Robolectric, so the test takes that intent and
        // runs create and the start command itself.
        CheckUpdateService.start(app, URL);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CheckUpdateService.class, started).create().startCommand(0, 1);
        Notification found = notification(0, R.string.update_available_text);
        // The PendingIntent keeps the intent it will fire; it must target DownloadService and
        // carry the update with the package URL from the server's answer.
        Intent download = shadowOf(found.contentIntent).getSavedIntent();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        UpdateInfo update = (UpdateInfo) download.getSerializableExtra("biz.talronix.signature.UpdateInfo");
        assertEquals("http://localhost:8765/files/updates/signature.apk", update.getUrl());
    }

    @Test
    public void finishedDownloadPostsInstallAndFailedOneTheOther() throws Exception {
        Robolectric.buildService(DownloadService.class,
                downloadIntent("http://localhost:8765/files/updates/signature.apk")).create().startCommand(0, 1);
        Intent install = shadowOf(notification(1, R.string.update_install_text).contentIntent).getSavedIntent();
        assertTrue(new File(app.getFilesDir(), "update.apk").length() > 0);
        // The install intent reaches the private file through the app's FileProvider authority
        // with read permission granted, so the installer can open it.
        assertEquals("content://biz.talronix.signature.fileprovider/files/update.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A missing file fails the download; its notification reuses id 1 and replaces the install
        // one.
        Robolectric.buildService(DownloadService.class,
                downloadIntent("http://localhost:8765/files/updates/missing.apk")).create().startCommand(0, 2);
        notification(1, R.string.update_success_text);
    }

    @Test
    public void dialogActivitiesDownloadOrCheckAgain() {
        UpdateDialogActivity update = Robolectric.buildActivity(UpdateDialogActivity.class,
                downloadIntent("http://localhost:8765/files/updates/signature.apk")).setup().get();
        assertTrue(TestSupport.dialogShows(app.getString(R.string.UpdateMessage)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets pending main-thread work run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(update.isFinishing());

        // A retry carries the check URL, and pressing OK must start a service with that same URL
        // again.
        Intent retry = new Intent(app, RetryDialogActivity.class).putExtra("biz.talronix.signature.UpdateURL", URL);
        RetryDialogActivity activity = Robolectric.buildActivity(RetryDialogActivity.class, retry).setup().get();
        assertTrue(TestSupport.dialogShows(app.getString(R.string.update_check_failed)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowOf(app).getNextStartedService().getStringExtra("biz.talronix.signature.UpdateURL"));
        assertTrue(activity.isFinishing());
    }
}
