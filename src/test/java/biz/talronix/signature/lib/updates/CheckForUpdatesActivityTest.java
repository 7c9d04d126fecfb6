/*
 * Covers both outcomes of the update check. With the local server running, the served version
 * leads to the update dialog, whose positive button starts a view of the download address and
 * finishes the activity. With a versionCode of 1 handed straight to showUpdateDialog, the screen
 * reports it is up to date and its cancel button closes it.
 */
package biz.talronix.signature.lib.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import biz.talronix.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CheckForUpdatesActivityTest {

	@Test
	public void newerServedVersionOffersTheDownload() throws Exception {
		TestSupport.start();
		CheckForUpdatesActivity activity = Robolectric.setupActivity(CheckForUpdatesActivity.class);
		String message = activity.getString(R.string.UpdateMessage);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.dialogShows(message)));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted, so the started intent exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost:8765/files/updates/signature.apk",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void installedVersionAtOrAboveServedIsUpToDateAndCancelCloses() {
		// No server is started here: the served data is built by hand, so the dialog text depends
		// only on the installed version compared with 1.
		CheckForUpdatesActivity activity = Robolectric.setupActivity(CheckForUpdatesActivity.class);
		Bundle served = new Bundle();
		served.putString("versionCode", "1");
		// The versionCode is passed as a string in the Bundle, the form showUpdateDialog reads
		// here.
		activity.showUpdateDialog(served);
		assertTrue(TestSupport.dialogShows(activity.getString(R.string.UpToDate)));
		activity.findViewById(R.id.ButtonCancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
