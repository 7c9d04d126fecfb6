/*
 * Checks the two purchase screens. One starts activation for a result and closes only when that
 * result is RESULT_OK, and the other opens the app's store page by URI.
 */
package biz.talronix.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import biz.talronix.signature.lib.activation.ActivateFullVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseAllTest {

	@Test
	public void creditCardOpensActivationAndClosesOnlyOnItsSuccess() {
		PurchaseAll activity = Robolectric.setupActivity(PurchaseAll.class);
		activity.findViewById(R.id.buttonCreditCard).performClick();
		// Launched for a result, so the outcome comes back through receiveResult below.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ActivateFullVersion.class.getName(), started.getComponent().getClassName());

		// A cancelled activation keeps the purchase screen open so the user can try again, and
		// only success finishes it.
		shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void amazonButtonOpensTheAppstorePage() {
		PurchaseAmazon activity = Robolectric.setupActivity(PurchaseAmazon.class);
		activity.findViewById(R.id.buttonAmazon).performClick();
		assertEquals("amzn://apps/android?p=biz.talronix.signature",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
