package biz.talronix.signature.lib.updates;

import android.app.Activity;

import biz.talronix.signature.lib.about.AboutButtonListener;

/**
 * Closes the update screen, as the about screen's button closes that one.
 */
public class CancelListener extends AboutButtonListener {

	/**
	 * Inherits the click behaviour: it finishes the activity without setting a result.
	 */
	public CancelListener(Activity activity) {
		super(activity);
	}
}
