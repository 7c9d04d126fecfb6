/*
 * Finishes the given activity on any click, whatever view was clicked; CancelListener reuses this
 * for the update screen.
 */
package biz.talronix.signature.lib.about;

import android.app.Activity;
import android.view.View;

/**
 * Closes the about screen.
 */
public class AboutButtonListener implements View.OnClickListener {

	private final Activity activity;

	public AboutButtonListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
