/*
 * Tests the signature list in DefaultApiIntro against files written into the app's signatures
 * folder before each test. MediaStoreStandIn is registered under the media authority, so gallery
 * exports go through it. Each test waits for the asynchronously loaded list, then selects items or
 * calls handleItemCommand. It checks the started share and view intents, the recorded gallery
 * inserts and the toasts.
 */
package biz.talronix.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SignatureListTest {

	/** Stands in for the host's MediaStore provider; refuses writes when {@code refuse} is set. */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Static, so the state persists across tests. saveSignatures clears names and resets
		 * refuse before each test.
		 */
		static final List<String> names = new ArrayList<>();
		static boolean refuse;

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri uri) { return "image/png"; }
		/**
		 * Records each display name and returns the URI with the new count appended, so the first
		 * insert ends in 1.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			names.add(values.getAsString("_display_name"));
			return Uri.withAppendedPath(uri, String.valueOf(names.size()));
		}
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 1; }
		/**
		 * Writes into a cache file named after the URI's last segment, such as 1 for the first
		 * insert. When refuse is set, it throws so the export fails.
		 */
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			if (refuse) throw new FileNotFoundException();
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment());
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
		}
	}

	private File dir;

	@Before
	public void saveSignatures() throws Exception {
		// Pre-accepted agreements let DefaultApiIntro show the list without agreement screens.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("eula_accepted", true).putBoolean("privacy_policy_accepted", true)
				.putInt("version_number", 1).commit();
		dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "signatures");
		dir.mkdirs();
		// The text file is written too, so the list test can prove that only the two PNG files are
		// listed.
		for (String name : new String[] {"a.png", "b.png", "notes.txt"}) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				out.write(name.getBytes());
			}
		}
		MediaStoreStandIn.names.clear();
		MediaStoreStandIn.refuse = false;
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		TestSupport.resetFileProvider();
	}

	private static DefaultApiIntro open() throws InterruptedException {
		DefaultApiIntro activity = Robolectric.setupActivity(DefaultApiIntro.class);
		ListView list = activity.findViewById(R.id.signature_list);
		// The list fills asynchronously, so the helper waits until it has items before any test
		// touches it.
		assertTrue(TestSupport.waitUntil(() -> list.getCount() > 0));
		return activity;
	}

	@Test
	public void listsSignatureFilesByName() throws Exception {
		DefaultApiIntro activity = open();
		ListView list = activity.findViewById(R.id.signature_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) names.add(list.getItemAtPosition(i).toString());
		// Sorting makes the check independent of the order the list uses.
		names.sort(null);
		assertEquals(List.of("a.png", "b.png"), names);
	}

	/**
	 * Searches depth first for the first visible TextView whose text matches exactly, or returns
	 * null. This finds selection-mode labels and items without knowing their ids.
	 */
	private static TextView shown(android.view.View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return (TextView) view;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = shown(group.getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void multiSelectShowsCountAndSharesEverySelectedFile() throws Exception {
		DefaultApiIntro activity = open();
		ListView list = activity.findViewById(R.id.signature_list);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		// Idling lets the selection change redraw the screen before its count label is searched
		// for.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.view.View decor = activity.getWindow().getDecorView();
		assertTrue(shown(decor, "2") != null);
		shown(decor, "Share").performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		// Both checked files go into one ACTION_SEND_MULTIPLE intent, wrapped in a chooser.
		assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
	}

	@Test
	public void savesToGalleryAndReportsFailure() throws Exception {
		DefaultApiIntro activity = open();
		activity.handleItemCommand(R.id.save_to_gallery, 0);
		assertEquals(activity.getString(R.string.export_succeeded), ShadowToast.getTextOfLatestToast());
		// One export causes exactly one insert into the provider.
		assertEquals(1, MediaStoreStandIn.names.size());

		// From here every file open fails, so exporting the two selected files must report
		// failure.
		MediaStoreStandIn.refuse = true;
		ListView list = activity.findViewById(R.id.signature_list);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		shown(activity.getWindow().getDecorView(), "Save to gallery").performClick();
		assertEquals(activity.getString(R.string.export_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itemCommandsShareAndView() throws Exception {
		DefaultApiIntro activity = open();
		activity.handleItemCommand(R.id.share, 0);
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", share.getType());
		// Shared files are offered as content URIs under the provider's signatures path, not as
		// plain file paths.
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://biz.talronix.signature.fileprovider/signatures/"));
		activity.handleItemCommand(R.id.view, 1);
		Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/png", view.getType());
	}
}
