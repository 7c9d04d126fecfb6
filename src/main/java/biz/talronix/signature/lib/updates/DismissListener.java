/*
 * On any dialog button click, dismisses the dialog and then finishes the given activity.
 */
package biz.talronix.signature.lib.updates;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog and the update screen.
 */
public class DismissListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	public DismissListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog is closed explicitly before the activity finishes, instead of being left to
		// the activity's teardown.
		dialog.dismiss();
		activity.finish();
	}
}
