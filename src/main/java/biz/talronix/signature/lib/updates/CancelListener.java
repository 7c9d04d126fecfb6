package biz.talronix.signature.lib.updates;

import android.app.Activity;
import android.view.View;

/**
 * Closes the update screen.
 */
public class CancelListener implements View.OnClickListener {

	private final Activity activity;

	public CancelListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
