package biz.talronix.signature.dialogs;

import android.app.Activity;
import android.app.Dialog;

/**
 * Creates the dialogs of the older purchase screens by id. Those screens show none by id, so
 * every id falls back to the activity's own handling.
 */
public abstract class DialogFactory {

	public static Dialog createDialog(int id, Activity activity) {
		// Returns null for every id, so callers use their own dialog handling.
		return null;
	}
}
