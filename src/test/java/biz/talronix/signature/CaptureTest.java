/*
 * Drives the Capture activity end to end. Each test builds it from an intent whose extras carry
 * the shared package prefix, then draws a fixed stroke by dispatching touch events. It saves
 * through the options menu and checks the result code, the result intent, files written to the
 * cache, uploads or dialogs. Agreements are pre-accepted before every test so Capture opens
 * directly. Saves finish on other threads, so the tests poll with TestSupport.waitUntil instead of
 * asserting at once.
 */
package biz.talronix.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;

import ar.com.hjg.pngj.PngReader;

import biz.talronix.android.lib.playstore.PurchaseGoogle;
import biz.talronix.signature.view.SignatureView;

import dialogs.DialogFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

	/**
	 * Every intent extra and PNG text key is this prefix plus a short name, for example the prefix
	 * followed by FileName.
	 */
	private static final String EXTRA = "biz.talronix.signature.";
	private final AppGoogle app = (AppGoogle) RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStandIn() throws Exception {
		TestSupport.start();
	}

	/**
	 * Runs before each test so agreement screens never appear and the file provider starts from a
	 * reset state.
	 */
	@Before
	public void acceptAgreements() throws Exception {
		TestSupport.resetFileProvider();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("eula_accepted", true)
				.putBoolean("privacy_policy_accepted", true).putInt("version_number", 1).commit();
	}

	/**
	 * Takes extras as alternating key and value. An odd count throws
	 * ArrayIndexOutOfBoundsException when reading the missing value.
	 */
	private static ActivityController<Capture> start(String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Capture.class);
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(EXTRA + extras[i], extras[i + 1]);
		return Robolectric.buildActivity(Capture.class, intent).setup();
	}

	private static SignatureView signatureView(Activity activity) {
		// The SignatureView is the parent of the frame with this id, not the frame itself.
		return (SignatureView) activity.findViewById(R.id.biz_talronix_signature_SignatureFrame).getParent();
	}

	/**
	 * Sends one stroke down at (50, 60), through (100, 80), up at (150, 100). Its bounds are 100
	 * pixels wide (150 minus 50) and 40 tall (100 minus 60), which the size checks after a save
	 * rely on.
	 */
	private static void draw(Activity activity) {
		ViewGroup holder = activity.findViewById(R.id.biz_talronix_signature_SignaturePanelHolder);
		View panel = holder.getChildAt(0);
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 80, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 150, 100, 0));
	}

	private static void save(Activity activity) throws InterruptedException {
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
		// Saving runs asynchronously, and the activity finishing is the sign that it completed.
		assertTrue(TestSupport.waitUntil(activity::isFinishing));
	}

	@Test
	public void licensedSaveWritesTrimmedPngWithBiometricChunks() throws Exception {
		app.setLicensed(true);
		Capture activity = start("FileName", "/sdcard/sig.png").get();
		assertEquals("Signature Capture by Example Apps", String.valueOf(activity.getTitle()));
		// The activity's configuration must be in night mode while the global AppCompat default
		// stays unspecified.
		assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
		assertEquals(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.getDefaultNightMode());
		draw(activity);
		save(activity);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The file named by FileName is written to the cache directory and returned through the
		// file provider, not at the given path.
		assertEquals("content://biz.talronix.signature.fileprovider/cache/sig.png", result.getDataString());
		PngReader reader = new PngReader(new File(activity.getCacheDir(), "sig.png"));
		reader.readSkippingAllRows();
		// A trimmed image of the 100 by 40 stroke must be between 101 and 119 columns and between
		// 41 and 59 rows, allowing margin around the stroke but not the whole panel.
		assertTrue(reader.imgInfo.cols > 100 && reader.imgInfo.cols < 120);
		assertTrue(reader.imgInfo.rows > 40 && reader.imgInfo.rows < 60);
		assertFalse(reader.getMetadata().getTxtForKey(EXTRA + "biometric.key").isEmpty());
		assertFalse(reader.getMetadata().getTxtForKey(EXTRA + "biometric.data").isEmpty());
	}

	@Test
	public void unlicensedSaveEndsWhenNoTrialSignaturesRemain() throws Exception {
		Capture activity = start("FileName", "/sdcard/sig.png").get();
		draw(activity);
		save(activity);
		// Without a licence, the save ends with the limit message in the result's ErrorMessage
		// extra.
		assertEquals(activity.getString(R.string.error_limit_reached),
				shadowOf(activity).getResultIntent().getStringExtra(EXTRA + "ErrorMessage"));
	}

	@Test
	public void licenceCheckActivatesIntentCodeAndStaysUnlicensedOnRefusal() throws Exception {
		Capture activity = start("ActivationCode", "CODE-1").get();
		// The pause gives work on other threads time to post to the main looper, and idle() then
		// runs it, so the asserts see the final licence state.
		Thread.sleep(1500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(app.isLicensed());
		// An empty default means a refused activation must leave no key stored.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("license_key", ""));
	}

	@Test
	public void uploadReachesReceiverAndOpensSuccessUrl() throws Exception {
		app.setLicensed(true);
		File uploads = new File("stubs/data/uploads");
		// Counts existing uploads first, or zero if the folder does not exist yet, so exactly one
		// new file proves this save was received.
		int before = uploads.exists() ? uploads.list().length : 0;
		Capture activity = start("UploadURL", "http://localhost:8765/upload", "SuccessURL", "https://example.com/ok").get();
		draw(activity);
		save(activity);
		assertEquals(before + 1, uploads.list().length);
		assertEquals("https://example.com/ok", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void failedUploadWithoutFailureUrlShowsWirelessDialog() throws Exception {
		app.setLicensed(true);
		// This address makes the upload fail. With no failure URL given, the activity stays open
		// and shows the wireless dialog.
		Capture activity = start("UploadURL", "http://localhost:9/upload").get();
		draw(activity);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
		assertTrue(TestSupport.waitUntil(() -> TestSupport.dialogShows(activity.getString(R.string.wireless_dialog_message))));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void saveWithoutFileNameOrUrlCancels() throws Exception {
		// Nothing is drawn and no file name or upload URL is set, so the save finishes with
		// RESULT_CANCELED. The Title extra still replaces the window title.
		Capture activity = start("Title", "Sign").get();
		assertEquals("Sign", String.valueOf(activity.getTitle()));
		save(activity);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void clearBackAndRecreation() {
		ActivityController<Capture> controller = start("FileName", "/sdcard/sig.png");
		draw(controller.get());
		// Back with an unsaved signature is consumed, returning true, and warns with a toast
		// instead of leaving.
		assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(app.getString(R.string.unsaved_warning), ShadowToast.getTextOfLatestToast());

		Bitmap drawn = signatureView(controller.get()).getBitmap();
		controller.recreate();
		// After recreation the new view holds the very same Bitmap instance, not a copy, so the
		// drawing survives.
		assertSame(drawn, signatureView(controller.get()).getBitmap());

		controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.clear));
		assertFalse(signatureView(controller.get()).hasSignature());
		// Once cleared there is nothing unsaved, so back must show no further toast and the toast
		// count stays the same.
		int toasts = ShadowToast.shownToastCount();
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void showsStandInMessageAndBackgroundImage() throws Exception {
		Capture activity = start("FileName", "/sdcard/sig.png", "BackgroundImage", "http://localhost:8765/files/background.png").get();
		ViewGroup background = activity.findViewById(R.id.biz_talronix_signature_BackgroundHolder);
		// The background image and the message dialog arrive asynchronously, so the wait covers
		// both the holder gaining its one child and the fragment tagged dialog existing.
		assertTrue(TestSupport.waitUntil(() -> background.getChildCount() == 1
				&& activity.getSupportFragmentManager().findFragmentByTag("dialog") != null));
		DialogFragment message = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue(TestSupport.dialogShows("Please sign below."));
		assertNotNull(message.getDialog());
	}

	@Test
	public void upgradeItemShowsWhileNotUpgradedAndOpensPurchase() {
		Capture activity = start("FileName", "/sdcard/sig.png").get();
		// Builds a menu by hand and runs create and prepare on it, so item visibility can be read
		// directly.
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.action_upgrade).isVisible());
		activity.onOptionsItemSelected(menu.findItem(R.id.action_upgrade));
		assertEquals(PurchaseGoogle.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		app.setLicensed(true);
		// Visibility is decided again on each prepare call. After licensing, the same menu must
		// hide the upgrade item.
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.action_upgrade).isVisible());
	}

	@Test
	public void storageRationaleAsksForThePermission() {
		Capture activity = start("FileName", "/sdcard/sig.png").get();
		android.app.AlertDialog dialog = (android.app.AlertDialog) DialogFactory.create(DialogFactory.STORAGE_RATIONALE, activity);
		dialog.show();
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's work run before the permission request is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void widthAndHeightTakeUnitsAndIgnoreOutOfRangeValues() {
		// The asserts show one inch becoming 160 pixels and 100dp becoming 100 pixels at this
		// density.
		Capture activity = start("Width", "1in", "Height", "100dp").get();
		assertEquals(160, activity.settings.getWidth());
		assertEquals(100, activity.settings.getHeight());

		RuntimeEnvironment.setFontScale(2f);
		// With the font scale doubled, 10sp becomes 20 pixels, so sp values follow the font scale.
		assertEquals(20, start("Height", "10sp").get().settings.getHeight());

		// A width of 5000 and a non-numeric height are both ignored. The activity keeps positive
		// sizes of its own instead.
		Capture other = start("Width", "5000", "Height", "abc").get();
		assertNotEquals(5000, other.settings.getWidth());
		assertTrue(other.settings.getWidth() > 0 && other.settings.getHeight() > 0);
	}
}
