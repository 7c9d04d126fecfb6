/*
 * Adjusts the about screen's buttons: each update hides the deactivate button, and also hides the
 * purchase button once a saved purchase exists. updateButtons runs after the base class's
 * visibility update and on every resume, so its hiding wins over the base class.
 */
package biz.talronix.android.lib.playstore;

import android.view.View;
import android.widget.Button;

import app.billing.BillingManager;
import app.billing.DrawableIds;

import biz.talronix.android.lib.license.LicensedAbout;

public class AboutGoogle extends LicensedAbout {

	/**
	 * A layout without the button is skipped.
	 */
	private void hideButton(final int id) {

		final Button button = (Button) findViewById(id);

		if (button != null) {
			button.setVisibility(View.GONE);
		}
	}

	private void hidePurchaseButton() {
		hideButton(DrawableIds.purchaseButton);
	}

	private void hideDeactivateButton() {
		hideButton(DrawableIds.deactivateButton);
	}

	private void updateButtons() {

		hideDeactivateButton();

		if (isSubscribed()) {
			hidePurchaseButton();
		}
	}

	private boolean isSubscribed() {
		return BillingManager.hasSavedPurchase(getApplication());
	}

	@Override
	protected void updateButtonVisibility() {
		super.updateButtonVisibility();
		updateButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateButtons();
	}
}
