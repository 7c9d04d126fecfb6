/*
 * Drives the activation screen while the local server started through TestSupport.start is
 * running. An empty invoice ID must open no dialog. A filled one must show a progress dialog, then
 * the activation_failed toast, and leave the screen open with no licence key stored.
 */
package biz.talronix.signature.lib.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import biz.talronix.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ActivateFullVersionTest {

	@Test
	public void refusedInvoiceIdShowsFailureAfterProgress() throws Exception {
		TestSupport.start();
		ActivateFullVersion activity = Robolectric.setupActivity(ActivateFullVersion.class);
		activity.findViewById(R.id.ButtonActivate).performClick();
		// Still no dialog, so an empty invoice ID is turned away before any progress is shown.
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) activity.findViewById(R.id.EditTextInvoiceID)).setText("INV-1");
		activity.findViewById(R.id.ButtonActivate).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		String failed = activity.getString(R.string.activation_failed);
		// waitUntil idles the main looper every 50 ms, for up to 10 s, until the failure toast is
		// the latest one, so work done on other threads can post back.
		assertTrue(TestSupport.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(progress.isShowing());
		assertFalse(activity.isFinishing());
		// The empty default shows that nothing was saved under license_key after the refusal.
		assertEquals("", android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("license_key", ""));
	}
}
