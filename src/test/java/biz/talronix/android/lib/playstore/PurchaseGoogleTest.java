/*
 * Exercises PurchaseGoogle in a test environment where billing details never load. Idling the main
 * looper after setup and after clicks lets posted billing work finish before the asserts. The
 * price stays null, no purchase is saved, and the app stays not upgraded. Subscribing then reports
 * missing details with a toast, and the read-more action builds an email chooser.
 */
package biz.talronix.android.lib.playstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingManager;

import biz.talronix.signature.AppGoogle;
import biz.talronix.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseGoogleTest {

	@Test
	public void billingStaysUnpaidAndBuyReportsMissingDetails() {
		AppGoogle app = (AppGoogle) RuntimeEnvironment.getApplication();
		PurchaseGoogle activity = Robolectric.setupActivity(PurchaseGoogle.class);
		// Runs the work posted during setup so the billing state checked below has settled.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app.getPrice());
		assertFalse(BillingManager.hasSavedPurchase(app));
		assertFalse(app.isUpgraded());
		assertEquals(activity.getString(R.string.purchase_text),
				((TextView) activity.findViewById(R.id.price_banner_text)).getText().toString());

		// The support button starts hidden while nothing has been bought.
		assertEquals(View.GONE, activity.findViewById(R.id.support_button).getVisibility());
		activity.findViewById(R.id.subscribe_button).performClick();
		// The click's result is reported through posted work, so the looper must idle before the
		// toast exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.purchase_details_not_loaded), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readMoreSendsEmail() {
		PurchaseGoogle activity = Robolectric.setupActivity(PurchaseGoogle.class);
		// Called directly with a null view. The handler is therefore expected not to use its view
		// argument.
		activity.onClickReadMore(null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the real email intent in EXTRA_INTENT. The message/rfc822 type limits
		// the chooser to email apps.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.email_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("message/rfc822", email.getType());
		assertEquals(activity.getString(R.string.subscription_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
