/*
 * Purchase screen that fills a price banner from the application, sends the read-more action to a
 * support email and makes the subscribe button start the purchase flow. The application object
 * must implement PurchaseTarget, since price and purchase calls go through it.
 */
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

		final TextView banner = (TextView) findViewById(DrawableIds.priceBannerText);

		if (banner == null) {
			return;
		}

		final String price = ((PurchaseTarget) getApplication())
				.getPrice();

		if (price == null) {
			return;
		}

		String placeholder = getString(StringIds.pricePlaceholder);
		placeholder = Matcher.quoteReplacement(placeholder);
		// The price is quoted because replaceAll treats $ in a replacement as a group reference,
		// so a price such as "$4.99" would otherwise fail looking for group 4.
		final String replacement = Matcher.quoteReplacement(price);

		banner.setText(getString(StringIds.priceBanner).replaceAll(placeholder,
				replacement));
	}

	private void startPurchase(final View v) {
		((PurchaseTarget) getApplication()).launchPurchaseFlow(this);
	}

	@Override
	public void onClickReadMore(final View view) {
		// The email body is left empty.
		EmailIntents.sendEmail(this,
				getString(StringIds.emailMimeType),
				getString(StringIds.supportEmailAddress),
				getString(StringIds.emailSubject),
				"",
				getString(StringIds.emailChooserTitle));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPrice();
	}

	@Override
	protected void setupSupportButton() {

		final Button buy = (Button) findViewById(DrawableIds.subscribeButton);

		if (buy == null) {
			return;
		}

		// The subscribe button is shown only by this override, and only when the layout has it.
		buy.setVisibility(View.VISIBLE);
		buy.setOnClickListener(view -> {
            PurchaseGoogle.this.startPurchase(view);
        });
	}
}
