package biz.talronix.android.lib.playstore;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.billing.DrawableIds;
import app.billing.PurchaseTarget;
import app.billing.StringIds;

import biz.talronix.android.lib.license.PurchaseCC;

import app.android.EmailIntents;

import java.util.regex.Matcher;

public class PurchaseGoogle extends PurchaseCC {

	private void showPrice() {

		final TextView banner = (TextView) findViewById(DrawableIds.iconBanner);

		if (banner == null) {
			return;
		}

		final String productId = ((PurchaseTarget) getApplication())
				.getProductId();

		if (productId == null) {
			return;
		}

		String message = getString(StringIds.dialogMessage);
		message = Matcher.quoteReplacement(message);
		final String id = Matcher.quoteReplacement(productId);

		banner.setText(getString(StringIds.loadingMessage).replaceAll(message,
				id));
	}

	private void startPurchase(final View v) {
		((PurchaseTarget) getApplication()).attach(this);
	}

	@Override
	public void onClickReadMore(final View view) {
		EmailIntents.sendEmail(this,
				getString(StringIds.errorTitle),
				getString(StringIds.dialogButtonLabel),
				getString(StringIds.dialogTitle),
				"",
				getString(StringIds.cancelledMessage));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPrice();
	}

	@Override
	protected void setupSupportButton() {

		final Button buy = (Button) findViewById(DrawableIds.iconTertiary);

		if (buy == null) {
			return;
		}

		buy.setVisibility(View.VISIBLE);
		buy.setOnClickListener(view -> {
            PurchaseGoogle.this.startPurchase(view);
        });
	}
}
