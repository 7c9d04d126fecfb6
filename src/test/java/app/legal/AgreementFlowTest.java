/*
 * Drives the first-run agreement chain that Capture starts: EULA, then PrivacyPolicy, then
 * Changelog, each launched for a result after the previous one returns OK. It checks that
 * cancelling finishes the caller, that each screen's buttons store or withhold acceptance in the
 * default preferences, and that a later start skips steps already stored. Robolectric gives each
 * test a fresh application, so preferences start empty.
 */
package app.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import biz.talronix.android.lib.agreement.EULA;
import biz.talronix.android.lib.agreement.PrivacyPolicy;
import biz.talronix.android.lib.changelog.Changelog;
import biz.talronix.signature.Capture;
import biz.talronix.signature.DefaultApiIntro;
import biz.talronix.signature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AgreementFlowTest {

    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Pops the next activity started for a result, fails unless it is the expected class, and
     * returns its intent for receiveResult.
     */
    private static Intent next(ShadowActivity activity, Class expected) {
        Intent intent = activity.getNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds a direct launch of an agreement page with the same should-accept extra that Capture
     * sets, as the first test checks.
     */
    private static Intent accepting(Class page) {
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("biz.talronix.android.lib.agreement.EXTRA_SHOULD_ACCEPT", true);
    }

    @Test
    public void eulaThenPrivacyPolicyThenChangelogOnFirstStart() {
        // Empty preferences make this a first start, so Capture must open the EULA asking for
        // acceptance.
        Capture activity = Robolectric.setupActivity(Capture.class);
        ShadowActivity capture = shadowOf(activity);
        Intent eula = next(capture, EULA.class);
        assertTrue(eula.getBooleanExtra("biz.talronix.android.lib.agreement.EXTRA_SHOULD_ACCEPT", false));
        capture.receiveResult(eula, Activity.RESULT_OK, null);
        capture.receiveResult(next(capture, PrivacyPolicy.class), Activity.RESULT_OK, null);
        Intent changelog = next(capture, Changelog.class);
        capture.receiveResult(changelog, Activity.RESULT_OK, null);
        // After the Changelog returns OK the chain ends: no further activity is started and
        // Capture stays open.
        assertNull(capture.getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void decliningFinishesTheCaller() {
        Capture activity = Robolectric.setupActivity(Capture.class);
        // Cancelling the EULA counts as declining, so Capture finishes.
        shadowOf(activity).receiveResult(next(shadowOf(activity), EULA.class), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // A storage denial with no rationale due ("don't ask again") finishes too, not asks again.
        DefaultApiIntro list = Robolectric.setupActivity(DefaultApiIntro.class);
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(list.isFinishing());
    }

    @Test
    public void acceptedStepsAreSkippedOnTheNextStart() {
        ActivityController<EULA> eula = Robolectric.buildActivity(EULA.class, accepting(EULA.class)).setup();
        // Accepting returns RESULT_OK and stores the EULA as accepted, which the final Capture
        // start relies on.
        eula.get().findViewById(R.id.accept_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eula.get()).getResultCode());
        assertTrue(EULA.isAccepted(preferences));
        eula.destroy();

        ActivityController<PrivacyPolicy> policy = Robolectric.buildActivity(PrivacyPolicy.class, accepting(PrivacyPolicy.class)).setup();
        // Declining returns RESULT_CANCELED and leaves the policy unaccepted, so Capture asks for
        // it again below.
        policy.get().findViewById(R.id.decline_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(policy.get()).getResultCode());
        assertFalse(PrivacyPolicy.isAccepted(preferences));
        policy.destroy();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Changelog.class)
                .putExtra("biz.talronix.android.lib.changelog.EXTRA_SHOULD_SAVE", true);
        Changelog changelog = Robolectric.buildActivity(Changelog.class, intent).setup().get();
        // The changelog shows in night mode while the global default night mode stays unspecified.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, changelog.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED, AppCompatDelegate.getDefaultNightMode());
        changelog.findViewById(R.id.dismiss_button).performClick();
        // Dismissing with should-save stores version 1 as current, so the Changelog is not shown
        // again.
        assertTrue(Changelog.isVersionCurrent(preferences, 1));

        // With the EULA accepted and the policy not, Capture's first request is the policy; once
        // it returns OK nothing follows, so the changelog step is skipped too.
        ShadowActivity capture = shadowOf(Robolectric.setupActivity(Capture.class));
        capture.receiveResult(next(capture, PrivacyPolicy.class), Activity.RESULT_OK, null);
        assertNull(capture.getNextStartedActivityForResult());
    }
}
