/*
 * Opens this app's Amazon Appstore page with a view intent for an amzn URI built from the package
 * name.
 */
package biz.talronix.signature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the Amazon Appstore.
 */
public class AmazonButtonListener implements View.OnClickListener {

	private final Activity activity;

	public AmazonButtonListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Uri uri = Uri.parse("amzn://apps/android?p=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
