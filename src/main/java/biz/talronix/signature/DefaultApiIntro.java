/*
 * Signature list screen that reads files from the app's signature folder, exports one or several
 * files to the gallery, shares single files and at startup offers a move from the base class's own
 * list directory. Gallery export inserts a pending MediaStore entry, copies the file into it, then
 * publishes or deletes it; the single-file and multi-file paths share that copy step and differ
 * only in how they report.
 */
package biz.talronix.signature;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import base.Ids;
import base.SignatureListActivity;
import base.Strings;
import base.UpdatePrefs;

import app.android.ShareIntents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

public class DefaultApiIntro extends SignatureListActivity {

	private void saveFileToGallery(final File file) {

		final ContentResolver resolver = getApplicationContext()
				.getContentResolver();

		// Images go into the image collection of the primary external storage volume.
		final Uri path = MediaStore.Images.Media
				.getContentUri("external_primary");

		if (copyFileToMediaStore(resolver, path, file)) {
			showToast(getString(Strings.exportSucceeded));
		} else {
			showToast(getString(Strings.exportFailed));
		}
	}

	private boolean copyFileToMediaStore(
			final ContentResolver resolver,
			final Uri path,
			final File file) {

		final ContentValues values = new ContentValues();

		values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
		// IS_PENDING 1 keeps the new entry hidden from other apps until the copy is finished.
		values.put(MediaStore.Images.Media.IS_PENDING, 1);

		final Uri destination = resolver.insert(path, values);

		boolean status = true;

		try (final ParcelFileDescriptor descriptor = resolver
				.openFileDescriptor(destination, "w", null)) {
			Files.copy(file.toPath(),
					new FileOutputStream(descriptor.getFileDescriptor()));
		} catch (final IOException e) {
			status = false;
		}

		// A failed copy leaves no half-written image in the gallery.
		if (!status) {
			resolver.delete(destination, null, null);
			return status;
		}

		// Only the pending flag is updated, which publishes the finished image.
		values.clear();
		values.put(MediaStore.Images.Media.IS_PENDING, 0);

		resolver.update(destination, values, null, null);

		return status;
	}

	private void saveFilesToGallery(final ArrayList list) {

		final ContentResolver resolver = getApplicationContext()
				.getContentResolver();

		final Uri path = MediaStore.Images.Media
				.getContentUri("external_primary");

		boolean failed = false;

		// Each file is tried even after a failure; one failure anywhere shows the failure toast,
		// and an empty selection reports success.
		for (File file : (ArrayList<File>) list) {
			if (!copyFileToMediaStore(resolver, path, file)) {
				failed = true;
			}
		}

		if (failed) {
			showToast(getString(Strings.exportFailed));
		} else {
			showToast(getString(Strings.exportSucceeded));
		}
	}

	/**
	 * The base class's directory is the old location, because this class overrides
	 * getListDirectory to point at the signature folder.
	 */
	private String getDefaultDirectory() {
		return super.getListDirectory();
	}

	private boolean hasDefaultFile() {

		final String name = getDefaultDirectory();
		final File file = new File(name);

		return file.exists();
	}

	private void showToast(final String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * This method returns the directory path where the signature bitmaps
	 * used as a basis when showing a list of signatures should be read from.
	 */
	@Override
	protected String getListDirectory() {
		return BaseCaptureActivity.getSignatureDirectory(this);
	}

	/**
	 * This method handles commands on the selected items.
	 */
	@Override
	protected void handleCommand(
			final int command,
			final ArrayList selectedItems) {

		if (command == Ids.saveToGallery) {
			saveFilesToGallery(selectedItems);
		} else {
			super.handleCommand(command, selectedItems);
		}
	}

	/**
	 * This method handles commands on a single item.
	 */
	@Override
	protected void handleItemCommand(
			final int command,
			final long id) {

		if (command == Ids.saveToGallery) {
			// The item id is used as an index into the inherited files list.
			saveFileToGallery((File) files.get((int) id));
		} else {
			super.handleItemCommand(command, id);
		}
	}

	/**
	 * This method shares the file at the given position.
	 */
	@Override
	protected void shareItem(final long id) {

		final File file = (File) files.get((int) id);
		final String mimeType = getString(Strings.shareMimeType);
		final String title = getString(Strings.shareChooserTitle);

		ShareIntents.shareFile(this, file, mimeType, title);
	}

	/**
	 * This method offers to move signatures from the old directory
	 * when an update is pending.
	 */
	@Override
	protected void runStartupChecks() {
		super.runStartupChecks();

		// The move is offered only when the old directory exists and an update is still flagged;
		// UpdateActivity clears the flag once the user confirms.
		if (hasDefaultFile() && UpdatePrefs.isUpdatePending(this)) {

			final Intent intent = new Intent(this, UpdateActivity.class);

			// Source and destination travel under resource-defined keys that UpdateActivity reads
			// back.
			intent.putExtra(getString(Strings.extraSourceDir),
					getDefaultDirectory());

			intent.putExtra(getString(Strings.extraDestDir),
					getListDirectory());

			startActivity(intent);
		}
	}
}
