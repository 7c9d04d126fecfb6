/*
 * Covers moving signatures from the old external-storage folder into the app's files folder with
 * UpdateActivity. The source and destination folders come from intent extras. The continue button
 * stays disabled until the checkbox beside it is ticked. The copy result then appears in an alert
 * dialog whose text is filled asynchronously. Tests also check that the list screen starts the
 * move while the update-pending flag is set, and that confirming the result clears that flag.
 */
package biz.talronix.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import base.UpdatePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	/**
	 * Always uses the same external folder. mkdirs does nothing if it already exists, so calls
	 * within one test add to earlier files rather than replacing them.
	 */
	private static File oldFolder(String... names) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "signatures");
		dir.mkdirs();
		for (String name : names) {
			// Creates each file empty. Only the names matter to the move.
			new FileOutputStream(new File(dir, name)).close();
		}
		return dir;
	}

	private static UpdateActivity open(File source, File dest) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
				.putExtra("biz.talronix.signature.SourceDir", source.getPath())
				.putExtra("biz.talronix.signature.DestDir", dest.getPath());
		return Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
	}

	private static TextView proceed(UpdateActivity activity, boolean check) {
		// The checkbox is taken as the second child of the continue button's parent, so it depends
		// on that layout order.
		View box = ((android.view.ViewGroup) activity.findViewById(R.id.continue_button).getParent()).getChildAt(1);
		// Clicking toggles the box, so callers pass false when it is already ticked or the click
		// would untick it.
		if (check) box.performClick();
		activity.findViewById(R.id.continue_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.result_text);
	}

	private static String result(UpdateActivity activity, boolean check) throws InterruptedException {
		TextView text = proceed(activity, check);
		// The result text is empty while copying and is filled in when the copy ends, so the
		// helper waits for it.
		assertTrue(TestSupport.waitUntil(() -> text.getText().length() > 0));
		return text.getText().toString();
	}

	@Test
	public void startOffersTheMoveWhileAnUpdateIsPending() throws Exception {
		oldFolder();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("eula_accepted", true).putBoolean("privacy_policy_accepted", true)
				.putInt("version_number", 1).commit();
		// With agreements accepted and the pending flag not yet cleared, opening the list starts
		// UpdateActivity first.
		DefaultApiIntro list = Robolectric.setupActivity(DefaultApiIntro.class);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("biz.talronix.signature.DestDir").endsWith("files/signatures"));

		UpdatePrefs.setUpdatePending(list, false);
		// Once the flag is cleared, a fresh list screen starts no other activity.
		assertEquals(null, shadowOf(Robolectric.setupActivity(DefaultApiIntro.class)).getNextStartedActivity());
	}

	@Test
	public void checkboxGatesContinueAndFilesAreCopied() throws Exception {
		File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "signatures");
		dest.mkdirs();
		UpdateActivity activity = open(oldFolder("a.png", "b.png", "c.txt"), dest);
		View proceed = activity.findViewById(R.id.continue_button);
		assertFalse(proceed.isEnabled());
		CheckBox box = (CheckBox) ((android.view.ViewGroup) proceed.getParent()).getChildAt(1);
		box.performClick();
		assertTrue(proceed.isEnabled());

		// The box is already ticked above. Only the two PNG files are counted and copied, and the
		// text file is skipped.
		assertEquals("2 signatures were moved.", result(activity, false));
		assertTrue(new File(dest, "a.png").exists() && new File(dest, "b.png").exists());
		// Confirming the result clears the pending flag and closes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UpdatePrefs.isUpdatePending(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressShowsWhileTheCopyWaits() throws Exception {
		File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pipe");
		dest.mkdirs();
		// Copying onto a named pipe waits until the pipe is opened for reading.
		File pipe = new File(dest, "a.png");
		// Needs the mkfifo command on the host. The pipe takes the place of the destination a.png,
		// so the copy waits for a reader.
		new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
		UpdateActivity activity = open(oldFolder("a.png"), dest);
		// Opens the pipe for reading after a second, which lets the waiting copy finish.
		new Thread(() -> {
			try {
				Thread.sleep(1000);
				new FileInputStream(pipe).close();
			} catch (Exception e) {
			}
		}).start();
		TextView text = proceed(activity, true);
		// While the copy waits, the result text is empty and the positive button is disabled.
		assertEquals("", text.getText().toString());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		assertTrue(TestSupport.waitUntil(() -> "1 signature was moved.".equals(text.getText().toString())));
	}

	@Test
	public void reportsNoFilesAndFailure() throws Exception {
		// This folder is never created. It is only reached once there is a file to copy.
		File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing/folder");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_files_found),
				result(open(oldFolder(), dest), true));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.copy_failed),
				result(open(oldFolder("a.png"), dest), true));
	}

	@Test
	public void supportAndWebsiteOpenTheirLinks() throws Exception {
		// Both extras point at the same folder, since these buttons do not copy anything.
		UpdateActivity activity = open(oldFolder(), oldFolder());
		// Called with a null view, so the handlers must not depend on their argument.
		activity.onButtonClickedContactSupport(null);
		assertEquals("https://www.example.com/support", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onButtonClickedVisitWebsite(null);
		assertEquals("https://www.example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
