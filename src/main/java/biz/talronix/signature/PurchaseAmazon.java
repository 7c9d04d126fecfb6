/*
 * Shows the Amazon purchase layout and attaches a listener to its Amazon button when the layout
 * has one. onCreate sets the content view before initViews so the button lookup can find it.
 * Dialogs fall back to the base class when DialogFactory returns null.
 */
package biz.talronix.signature;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import biz.talronix.signature.billing.BasePurchaseActivity;
import biz.talronix.signature.dialogs.DialogFactory;

public class PurchaseAmazon extends BasePurchaseActivity {

	@Override
	protected void initViews() {
		super.initViews();

		Button button = (Button) findViewById(R.id.buttonAmazon);

		if (button != null) {
			button.setOnClickListener(new AmazonButtonListener(this));
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_purchase_amazon);

		initViews();
	}

	protected Dialog onCreateDialog(int id) {

		Dialog dialog = DialogFactory.createDialog(id, this);

		return ((dialog == null) ? super.onCreateDialog(id) : dialog);
	}
}
