/*
 * Starts a background update check when the screen opens, giving a thread the package name and
 * current version code plus a callback that wraps this activity. showUpdateDialog turns a result
 * Bundle into UpdateInfo and shows an up-to-date notice or an update prompt.
 */
package biz.talronix.signature.lib.updates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import biz.talronix.common.android.util.PackageUtils;
import biz.talronix.signature.R;

public class CheckForUpdatesActivity extends Activity {

	/**
	 * A single listener shared by the up-to-date OK button and the prompt's Cancel button.
	 */
	private DialogInterface.OnClickListener dismissListener = new DismissListener(
			this);

	/**
	 * A reported code equal to or below the installed one counts as current: reported 5 with
	 * installed 5 shows UpToDate, reported 6 shows the prompt.
	 */
	public final void showUpdateDialog(Bundle result) {
		UpdateInfo updateInfo = new UpdateInfo(result);

		// the installed version is already the latest one
		if (updateInfo.getVersionCode() <= PackageUtils.getVersionCode(this)) {

			// Neither dialog is shown once the activity is finishing.
			if (!this.isFinishing()) {
				new AlertDialog.Builder(this).setTitle(R.string.Update)
						.setMessage(R.string.UpToDate).setPositiveButton(
								R.string.OK, dismissListener).show();
			}

		} else if (!this.isFinishing()) {

			DownloadListener downloadListener = new DownloadListener(this,
					updateInfo);

			new AlertDialog.Builder(this).setTitle(R.string.Update).setMessage(
					R.string.UpdateMessage).setPositiveButton(R.string.Update,
					downloadListener).setNegativeButton(R.string.Cancel,
					dismissListener).show();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_updates);

		String packageName = this.getPackageName();
		// The numeric version code is passed to the thread as text.
		String versionCode = String.valueOf(PackageUtils.getVersionCode(this));

		Button cancel = (Button) this.findViewById(R.id.ButtonCancel);
		cancel.setOnClickListener(new CancelListener(this));

		UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this);
		// The check runs off the main thread, so onCreate returns without waiting for a result.
		new UpdateCheckThread(updateCheckCallback, packageName, versionCode)
				.start();
	}
}
