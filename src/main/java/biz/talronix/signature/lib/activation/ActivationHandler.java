package biz.talronix.signature.lib.activation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.android.PrefsStore;

import biz.talronix.signature.R;

import resourceids.ActivationIds;

/**
 * Gets the activation result on the UI thread: dismisses the progress dialog, then stores the
 * activation code and closes with RESULT_OK, or shows the failure.
 */
public class ActivationHandler extends Handler {

	private final Activity activity;
	private final ProgressDialog dialog;

	public ActivationHandler(Activity activity, ProgressDialog dialog) {
		// The main looper makes handleMessage run on the UI thread, whichever thread sends.
		super(Looper.getMainLooper());
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Package-private, so ActivationThread can read the activity's strings.
	 */
	Activity getActivity() {
		return activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Dismissed on both paths, so the dialog never outlives a result.
		dialog.dismiss();
		// what is the status from ActivationThread; only 0 is success, and obj then holds the
		// code.
		if (message.what == 0) {
			PrefsStore.saveIfValid(activity, ActivationIds.PREFS_KEY, (String) message.obj);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.activation_failed, Toast.LENGTH_LONG).show();
		}
	}
}
