/*
 * Shows the purchase layout and adds a credit card button handler on top of the views set up by
 * the base purchase activity. Dialogs come from DialogFactory, with the base class as fallback. A
 * successful result for request code 0 closes the screen.
 */
package biz.talronix.signature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import biz.talronix.signature.billing.BasePurchaseActivity;
import biz.talronix.signature.dialogs.DialogFactory;

public class PurchaseAll extends BasePurchaseActivity {

	private void setUpCreditCardButton() {

		Button button = (Button) findViewById(R.id.buttonCreditCard);

		// The button is optional in the layout, so a missing view is skipped rather than wired.
		if (button != null) {
			button.setOnClickListener(new CreditCardButtonListener(this));
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		setUpCreditCardButton();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_purchase);

		initViews();
	}

	protected Dialog onCreateDialog(int id) {

		Dialog dialog = DialogFactory.createDialog(id, this);

		return ((dialog == null) ? super.onCreateDialog(id) : dialog);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 0:
				switch (resultCode) {
					case RESULT_OK: {
						finish();
						break;
					}
				}
		}
	}

	@Override
	public void onPurchaseResult(Integer result) {
	}
}
