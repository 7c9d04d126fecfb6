/*
 * Capture screen that adds licensing, an agreement flow, a startup message dialog and result
 * handling on top of BaseCaptureActivity. onCreate lets the base class build settings and the view
 * first, then shows the message, checks the license only if the application isn't yet licensed,
 * and starts the AgreementFlow. Save results come back through onComplete, which returns a file
 * URI or a plain OK, or passes failures to handleError.
 */
package biz.talronix.signature;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.FileProvider;

import app.activation.ActivationTask;
import base.AppConfig;
import base.Strings;
import app.android.AppInfo;
import app.android.ShareIntents;
import dialogs.DialogFactory;
import dialogs.MessageDialog;
import app.legal.AgreementFlow;
import app.legal.LabeledWidget;
import app.legal.MenuHelper;
import license.LicensedApp;
import licensing.LicenseChecker;
import messages.MessageLoader;
import app.signature.SignatureSubmitTask;
import app.signature.SignatureUploadTask;

import java.io.File;

public class Capture extends BaseCaptureActivity implements
	ActivationTask.ResultCallback,
	LicenseChecker.Callback {

	private AgreementFlow controller;

	private void handleError(String message) {

		final String uploadUrl = settings.getUploadUrl();
		final String failureUrl = settings.getFailureUrl();

		// An upload target without a failure URL shows one dialog; otherwise an upload failure
		// message shows another, and any other error ends the activity with the message as its
		// result.
		if (!TextUtils.isEmpty(uploadUrl) && TextUtils.isEmpty(failureUrl)) {
			ShareIntents.showDialogSafely(this, 308);
		} else if (message.equals(getString(Strings.uploadFailedMessage))) {
			ShareIntents.showDialogSafely(this, 307);
		} else {
			finishWithError(message);
		}
	}

	private void showMessageDialog() {

		final String key = getString(Strings.messageKey);
		final MessageLoader widget = new LabeledWidget(this, key);

		widget.setListener(new MessageLoader.Listener() {

			private void showDialog(String message) {
				MessageDialog.newInstance(message).show(getSupportFragmentManager(), "dialog");
			}

			@Override
			public void onMessage(final String text) {
				// runOnUiThread makes the fragment dialog show on the main thread whichever thread
				// delivers the message.
				runOnUiThread(() -> showDialog(text));
			}
		});
		widget.load();
	}

	public void requestStoragePermission() {
		controller.requestStoragePermission();
	}

	@Override
	public void onActivationResult(boolean licensed) {
		((AppConfig) getApplication()).setLicensed(licensed);

		// When activation does not succeed, another ActivationTask is started with this activity
		// as its callback.
		if (!licensed) {
			new ActivationTask(this).execute(this);
		}
	}

	@Override
	public void onProgress(Integer progress) {
	}

	@Override
	protected void onActivityResult(
			final int requestCode,
			final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The agreement flow sees every activity result; controller is set from onCreate on.
		controller.onActivityResultFlow(requestCode, resultCode);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showMessageDialog();

		// The answer to this check arrives in onResult.
		if (!((AppConfig) getApplication()).isLicensed()) {
			final String target = getString(Strings.licenseCheckKey);
			new LicenseChecker(this, this).check(target);
		}

		controller = new AgreementFlow(this);
		controller.start();
	}

	/**
	 * This method creates the dialog for the given id, falling back to
	 * the default implementation.
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {

		// A null from DialogFactory falls back to the platform default for that id.
		final Dialog dialog = DialogFactory.create(id, this);

		if (dialog == null) {
			return super.onCreateDialog(id);
		} else {
			return dialog;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The base class inflates the capture menu first; MenuHelper then inflates its own items
		// into the same Menu.
		final boolean status = super.onCreateOptionsMenu(menu);
		MenuHelper.inflateMenu(this, menu);
		return status;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// The upgrade item is checked first; clear and save fall through to the base class.
		if (MenuHelper.handleUpgradeItem(this, item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuHelper.updateUpgradeItemVisibility(this, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRequestPermissionsResult(
			final int requestCode,
			final String[] permissions,
			final int[] grantResults) {
		super.onRequestPermissionsResult(
				requestCode,
				permissions,
				grantResults);
	}

	@Override
	public void onResult(int reason) {

		LicensedApp application = (AppConfig) getApplication();

		// Reason 0 counts as licensed, and this method only ever raises the flag, so an already
		// licensed app stays licensed whatever reason arrives.
		final boolean licensed = (reason == 0);

		application
				.setLicensed(application.isLicensed() || licensed);
	}

	@Override
	public void onComplete(final Boolean success, final String message) {

		if (!success) {
			handleError(message);
			return;
		}

		final String uploadUrl = settings.getUploadUrl();

		// On API 30+ targets without an upload URL, the saved file is returned as a FileProvider
		// content URI with read permission granted, built from the path startSave stored in
		// settings.
		if (TextUtils.isEmpty(uploadUrl)
				&& getApplicationInfo().targetSdkVersion >= 30) {

			final String provider = AppInfo.providerAuthority(this);
			final File file = new File(settings.getFileName());

			final Uri uri = FileProvider.getUriForFile(this, provider, file);

			final Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, getContentResolver().getType(uri));

			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_OK);
		}

		finish();
	}

	/**
	 * This method creates the task that saves or uploads the signature.
	 */
	@Override
	protected SignatureUploadTask createSaveTask(
			final SignatureUploadTask.ResultCallback listener) {
		return new SignatureSubmitTask(listener);
	}

}
