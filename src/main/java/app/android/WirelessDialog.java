package app.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Simple dialog stuff for Android.
 */
public abstract class WirelessDialog {

	/**
	 * Creates a dialog indicating that wireless must be enabled for the app to work properly.
	 *
	 * @param context The context.
	 */
	public static Dialog createWirelessDialog(final Context context) {
		// The click handler ignores which button was pressed; it is attached only to the "yes"
		// button.
		DialogInterface.OnClickListener onClick = (dialog, whichButton) -> openWirelessSettings(context, dialog, whichButton);

		// Builder calls in order: icon, title, message, yes button, no button, then build. The
		// "no" button has no listener, so it only dismisses the dialog.
		return new AlertDialog.Builder(context, DialogStyles.dialogTheme).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(DialogStrings.titleRes).
				setMessage(DialogStrings.messageRes).

				setPositiveButton(android.R.string.yes, onClick).
				setNegativeButton(android.R.string.no, null).

				create();
	}

	private static void openWirelessSettings(Context context, DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

		// The context is used to start the activity directly; a context that is not an Activity
		// would need FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(intent);
	}
}
