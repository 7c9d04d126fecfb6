/*
 * Checks the about screen built on AboutGoogle. Each test sets up preferences or licence state
 * first, since the activity reads them when it is created or resumed. It then reads the shown text
 * or clicks buttons and inspects the next intent that was started. The helpers turn a button click
 * into one comparable string, so each button's destination is checked in one assert.
 */
package biz.talronix.android.lib.playstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.android.AppInfo;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;
import biz.talronix.android.lib.changelog.Changelog;
import biz.talronix.android.lib.license.Deactivate;
import biz.talronix.android.lib.license.LicensedAbout;
import biz.talronix.signature.AppGoogle;
import biz.talronix.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutGoogleTest {

	/**
	 * Casts the view to TextView, so an id on any other view type fails the test with a
	 * ClassCastException rather than an assert message.
	 */
	private static String text(View activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the button and takes the next started intent off the shadow's queue. Explicit intents
	 * give the target class name, and implicit ones such as store links give their data URI. If
	 * the click starts nothing, the intent is null and the test fails with an exception, so every
	 * button passed here must start an activity.
	 */
	private static String opened(android.app.Activity activity, int button) {
		activity.findViewById(button).performClick();
		android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void showsDetailsAndButtonsWork() {
		// commit() writes synchronously, so the licensee name is stored before setupActivity runs
		// onCreate and fills the fields.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("licensee_name", "Jane Doe").commit();
		AboutGoogle activity = Robolectric.setupActivity(AboutGoogle.class);
		View root = activity.getWindow().getDecorView();
		assertEquals("Signature Capture v1.0", text(root, R.id.app_version_text));
		assertEquals(AppInfo.hashedAndroidId(activity), text(root, R.id.device_id_text));
		// The shown ID must be the hashed value and exactly 40 characters long, not just
		// non-empty.
		assertEquals(40, text(root, R.id.device_id_text).length());
		assertEquals("Jane Doe", text(root, R.id.licensee_name_text));
		assertTrue(text(root, R.id.device_model_text).length() > 1);

		// Copying puts the hashed ID itself on the clipboard and confirms it with a toast.
		activity.findViewById(R.id.copy_info_button).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(AppInfo.hashedAndroidId(activity), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.device_id_copied), ShadowToast.getTextOfLatestToast());

		assertEquals(EULA.class.getName(), opened(activity, R.id.eula_button));
		assertEquals(PrivacyPolicy.class.getName(), opened(activity, R.id.privacy_policy_button));
		assertEquals(Changelog.class.getName(), opened(activity, R.id.changelog_button));
		assertEquals("market://search?q=pub:Example%20Apps", opened(activity, R.id.more_apps_button));
		assertEquals("market://details?id=biz.talronix.signature", opened(activity, R.id.rate_button));
		assertEquals(PurchaseGoogle.class.getName(), opened(activity, R.id.purchase_button));
		// With no licence set in this test, the deactivate button stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.deactivate_button).getVisibility());
		activity.findViewById(R.id.close_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void agreementOpenedFromAboutIsOnlyRead() {
		AboutGoogle about = Robolectric.setupActivity(AboutGoogle.class);
		about.findViewById(R.id.privacy_policy_button).performClick();
		// Builds the policy screen from the exact intent the about screen sent, so any extras it
		// carries reach PrivacyPolicy as they would on a device.
		PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, shadowOf(about).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, policy.findViewById(R.id.accept_button).getVisibility());
		assertEquals(View.GONE, policy.findViewById(R.id.decline_button).getVisibility());
		// Leaving with back must finish the screen without recording acceptance, because the about
		// screen opens the policy for reading only.
		policy.onBackPressed();
		assertTrue(policy.isFinishing());
		assertFalse(PrivacyPolicy.isAccepted(PreferenceManager.getDefaultSharedPreferences(policy)));
	}

	@Test
	public void licenceButtonsFollowTheLicenceStateOnResume() {
		ActivityController<LicensedAbout> controller = Robolectric.buildActivity(LicensedAbout.class).setup();
		LicensedAbout activity = controller.get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.deactivate_button).getVisibility());

		((AppGoogle) activity.getApplication()).setLicensed(true);
		// Changing the licence alone does not touch the buttons. The pause and resume cycle is
		// what makes the screen re-read the state, so visibility is expected to follow the licence
		// on each resume.
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.purchase_button).getVisibility());
		assertEquals(Deactivate.class.getName(), opened(activity, R.id.deactivate_button));
	}

	@Test
	public void subscriptionHidesThePurchaseButton() {
		// A stored purchase token counts as a subscription, and this is enough on its own to hide
		// the purchase button.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("purchaseToken", "token").commit();
		AboutGoogle activity = Robolectric.setupActivity(AboutGoogle.class);
		assertEquals(View.GONE, activity.findViewById(R.id.purchase_button).getVisibility());
	}
}
