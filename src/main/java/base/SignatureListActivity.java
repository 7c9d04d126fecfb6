/*
 * Lists the signature files of one folder. Accepting the agreements runs FileListTask on
 * getListDirectory(), and its callback refills the files list that backs the adapter. A tap opens
 * a context menu whose command goes to handleItemCommand with the tapped position. Checking
 * several rows opens an action mode whose command goes to handleCommand with the checked entries.
 * Subclasses supply shareItem for sharing a single row.
 */
package base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.android.ShareIntents;
import app.legal.BaseAgreementActivity;
import app.signature.FileListTask;

import biz.talronix.signature.R;

import capture.CaptureStrings;

import dialogs.DialogFactory;

import menus.MenuIds;

import util.MultiChoiceActionModeCallback;
import util.NamedFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the signature files of getListDirectory() once the agreements are accepted. Selected
 * files can be shared; a tapped file can be shared or viewed.
 */
public abstract class SignatureListActivity extends BaseAgreementActivity implements FileListTask.FileListCallback {

	/**
	 * Backs the adapter and holds NamedFile wrappers; list positions index into it, both from the
	 * context menu and from the checked positions.
	 */
	protected final ArrayList files = new ArrayList();
	private ListView listView;

	/**
	 * The folder whose signatures are listed: the old external folder unless overridden.
	 */
	protected String getListDirectory() {
		// Resolved against the external storage root on each call: a folder string S gives
		// <root>/S.
		final File dir = new File(Environment.getExternalStorageDirectory(), getString(CaptureStrings.signatureFolder));
		return dir.getAbsolutePath();
	}

	/**
	 * The listing runs asynchronously, and onFilesListed receives its result later.
	 */
	protected void runStartupChecks() {
		// FileListTask reads its parameters as a String array.
		new FileListTask(this).execute((Object[]) new String[] {getListDirectory()});
	}

	protected abstract void shareItem(final long id);

	protected void handleCommand(final int command, final ArrayList selectedItems) {
		// Only the share command is handled; other action ids do nothing.
		if (command == Ids.share) {
			ShareIntents.shareFiles(this, selectedItems, getString(R.string.png_mime_type), getString(R.string.share_chooser_title));
		}
	}

	protected void handleItemCommand(final int command, final long id) {
		// The id here is the row position taken from the context menu info.
		if (command == Ids.share) {
			shareItem(id);
		} else if (command == Ids.view) {
			ShareIntents.viewFile(this, (File) files.get((int) id), R.string.png_mime_type, getString(R.string.share_chooser_title));
		}
	}

	@Override
	public void onFilesListed(final File[] listed) {
		// Clears before refilling so that a repeated listing does not duplicate rows; a null array
		// leaves the list empty.
		files.clear();
		if (listed != null) {
			for (File file : listed) {
				files.add(new NamedFile(file));
			}
		}
		((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onAgreementsAccepted() {
		runStartupChecks();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The agreement flow starts here; the list it leads to is filled later by FileListTask.
		super.onCreate(savedInstanceState);
		setContentView(Layouts.signatureList);
		listView = findViewById(Ids.signatureList);
		// The adapter wraps files directly, so new rows appear only after notifyDataSetChanged.
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_activated_1, files));
		// Checking a row starts the action mode handled by the listener below.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		listView.setMultiChoiceModeListener(new MultiChoiceActionModeCallback() {
			@Override
			public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
				final ArrayList selected = new ArrayList();
				// The array can keep positions that were toggled off with the value false, so only
				// true entries are collected.
				final SparseBooleanArray checked = listView.getCheckedItemPositions();
				for (int i = 0; i < checked.size(); i++) {
					if (checked.valueAt(i)) {
						selected.add(files.get(checked.keyAt(i)));
					}
				}
				handleCommand(item.getItemId(), selected);
				// Ending the mode after the command clears the selection.
				mode.finish();
				return true;
			}
		});
		// A plain tap opens the context menu that is registered on the next line.
		listView.setOnItemClickListener((parent, view, position, id) -> parent.showContextMenuForChild(view));
		registerForContextMenu(listView);
	}

	/**
	 * The agreement flow shows the storage rationale (dialog 600) through this.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		final Dialog dialog = DialogFactory.create(id, this);
		// Ids that DialogFactory does not build come back as null and fall back to the base
		// handling.
		return dialog == null ? super.onCreateDialog(id) : dialog;
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(MenuIds.item, menu);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The adapter position of the tapped row is passed on as the item id.
		handleItemCommand(item.getItemId(), info.position);
		return true;
	}
}
