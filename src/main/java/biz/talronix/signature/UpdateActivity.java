/*
 * Copies signature files from an old directory to a new one, both given in the intent. Continue is
 * enabled only while the checkbox is ticked; pressing it shows a non-cancelable progress dialog,
 * copies on a background thread and posts the result back to the main thread. Confirming the
 * result clears the pending-update flag and closes the activity.
 */
package biz.talronix.signature;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import base.Ids;
import base.Layouts;
import base.Plurals;
import base.Strings;
import base.UpdatePrefs;

import app.android.FileCopier;

import support.SupportLinks;

import app.signature.SignatureFileFilter;

import java.io.File;
import java.io.IOException;

public class UpdateActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

	private String sourceDir;
	private String destDir;

	/**
	 * Returns the number of files copied, 0 when the source folder is missing or can't be listed,
	 * and -1 on a security or I/O error; files copied before an error stay in place.
	 */
	private int copyFiles() {

		File source = new File(sourceDir);

		if (!source.exists()) {
			return 0;
		}

		try {

			File[] files = source.listFiles(new SignatureFileFilter());

			if (files == null) {
				return 0;
			}

			File dest = new File(destDir);

			for (File src : files) {
				FileCopier.copyFile(src, new File(dest, src.getName()));
			}

			return files.length;
		} catch (final SecurityException | IOException e) {
			return -1;
		}
	}

	private String getResultMessage(final int value) {

		if (value == 0) {
			return getString(Strings.noFilesFound);
		}

		if (value < 0) {
			return getString(Strings.copyFailed);
		}

		final Resources res = getResources();

		// The count picks the plural form and also fills in the text, e.g. 3 gives the form for
		// three files.
		return res.getQuantityString(
				Plurals.filesCopied,
				value,
				value);
	}

	private void showResult(final AlertDialog dialog, final String message) {

		ProgressBar bar = (ProgressBar) dialog
				.findViewById(Ids.progressBar);

		if (bar != null) {
			bar.setVisibility(View.INVISIBLE);
		}

		TextView text = (TextView) dialog
				.findViewById(Ids.resultText);

		if (text != null) {
			text.setText(message);
			text.setVisibility(View.VISIBLE);
		}

		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		ok.setEnabled(true);
	}

	private AlertDialog createProgressDialog() {

		LayoutInflater factory = LayoutInflater.from(this);

		View layout = factory.inflate(Layouts.progressDialog, null);

		// Not cancelable, so the dialog can only be left through OK.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(Strings.updateTitle)
				.setView(layout)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, this)
				.create();
		dialog.show();

		// The OK button exists only after show, so it is disabled here and enabled by showResult
		// once the copy ends.
		Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		ok.setEnabled(false);

		return dialog;
	}

	public void onButtonClickedContactSupport(final View view) {
		SupportLinks.contactSupport(this);
	}

	public void onButtonClickedContinue(final View view) {

		// Nothing happens unless both directories came with the intent.
		if (TextUtils.isEmpty(sourceDir)) {
			return;
		}

		if (TextUtils.isEmpty(destDir)) {
			return;
		}

		final Handler handler = new Handler(getMainLooper());

		handler.post(new Runnable() {

			@Override
			public void run() {
				final AlertDialog dialog = createProgressDialog();

				// The files are copied off the UI thread, so the progress dialog shows meanwhile.
				new Thread(() -> {
					int value = copyFiles();

					String message = getResultMessage(value);

					// Dialog views are changed only on the main thread, so the result is posted
					// back through the handler.
					handler.post(() -> showResult(dialog, message));
				}).start();
			}
		});
	}

	public void onButtonClickedVisitWebsite(final View view) {
		SupportLinks.visitWebsite(this);
	}

	public void onCheckBoxClicked(View view) {

		View button = findViewById(Ids.continueButton);

		if (button == null) {
			return;
		}

		button.setEnabled(((CheckBox) view).isChecked());
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		// Clearing the flag stops DefaultApiIntro from offering the move again.
		UpdatePrefs.setUpdatePending(this, false);

		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.updateActivity);

		Bundle extras = getIntent().getExtras();

		sourceDir = extras.getString(getString(Strings.extraSourceDir));
		destDir = extras.getString(getString(Strings.extraDestDir));
	}
}
