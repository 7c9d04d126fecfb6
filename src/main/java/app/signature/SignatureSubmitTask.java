/*
 * Puts a usage gate in front of the shared signature save/upload path. Unlicensed installs must
 * get a positive remaining count from a server, and debuggable builds are refused, before the base
 * task runs. After each successful save or upload, unlicensed installs also post a notice to a
 * second server URL. The callback must be an Activity whose Application is an AppConfig.
 */
package app.signature;

import android.app.Activity;
import android.content.ContentValues;

import app.android.AppInfo;
import app.android.HttpClient;
import app.android.Strings;

import base.AppConfig;

import app.main.R;

public class SignatureSubmitTask
	extends SignatureUploadTask {

	//-------------------------------------------------------------------------

	public SignatureSubmitTask(ResultCallback callback) {
		super(callback);
	}

	//-------------------------------------------------------------------------

	private ContentValues buildValues(Activity activity) {
		String packageName = activity.getPackageName();
		String deviceID = AppInfo.hashedAndroidId(activity);
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("deviceID", deviceID);
		return values;
	}

	//-------------------------------------------------------------------------

	private int fetchRemainingCount() {
		Activity activity = (Activity) callback;
		String url = activity.getString(R.string.url_remaining_count);
		ContentValues values = buildValues(activity);
		// The reply is trimmed before parsing, so " 3" with a trailing newline gives 3; an empty
		// or non-numeric reply leaves 0, so isAllowed refuses the run.
		String result = HttpClient.post(url, values).trim();
		int remaining = 0;
		if (Strings.isNotEmpty(result)) {
			try {
				remaining = Integer.parseInt(result);
			}
			catch (NumberFormatException ex) {
				// not a number: no signatures remaining
			}
		}
		return remaining;
	}

	//-------------------------------------------------------------------------

	private boolean isAllowed(AppConfig config) {
		// Licensed installs return true without making any network request.
		return config.isLicensed()
			? true
			: (fetchRemainingCount() > 0);
	}

	//-------------------------------------------------------------------------

	@Override
	protected void onSignatureSaved() {
		Activity activity = (Activity) callback;
		AppConfig config = (AppConfig) activity.getApplication();
		if (config.isLicensed()) return;

		String url = activity.getString(R.string.url_signature_saved);
		ContentValues values = buildValues(activity);
		HttpClient.post(url, values);
	}

	@Override
	protected Boolean runTask(Object... params) {
		Activity activity = (Activity) callback;
		// The limit check runs first, so when both conditions fail the limit message is the one
		// reported.
		if (!isAllowed((AppConfig) activity.getApplication())) {
			errorMessage = activity.getString(R.string.error_limit_reached);
			return false;
		}
		if (AppInfo.isDebuggable(activity)) {
			errorMessage = activity.getString(R.string.error_debuggable);
			return false;
		}
		return super.runTask(params);
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return runTask(objects);
	}

}
