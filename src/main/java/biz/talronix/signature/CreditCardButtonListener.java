package biz.talronix.signature;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import biz.talronix.signature.lib.activation.ActivateFullVersion;

/**
 * Opens the activation with the invoice id of a credit card purchase, for request 0.
 */
public class CreditCardButtonListener implements View.OnClickListener {

	private final Activity activity;

	public CreditCardButtonListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Request code 0; the calling activity's onActivityResult receives the activation result
		// under it.
		activity.startActivityForResult(new Intent(activity, ActivateFullVersion.class), 0);
	}
}
