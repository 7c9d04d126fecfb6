/*
 * Checks the licence screens: Activate and Deactivate send the key and show a failure dialog on
 * refusal without changing the stored key, PurchaseCC opens Activate and the support pages and
 * closes only when activation succeeds, and ExportLicenseKey answers a Messenger request with the
 * stored key. Keys are written straight to the default preferences under license_key before a
 * screen starts.
 */
package biz.talronix.android.lib.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.preference.PreferenceManager;
import android.widget.EditText;

import app.licensing.PreferenceStore;

import biz.talronix.signature.R;
import biz.talronix.signature.service.ExportLicenseKey;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LicenseScreensTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        TestSupport.start();
    }

    /**
     * commit writes synchronously, so the key is in place before the screen under test reads it.
     */
    private static void storeKey(String key) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("license_key", key).commit();
    }

    @Test
    public void activateSendsKeyAndShowsRefusal() throws Exception {
        Activate activity = Robolectric.setupActivity(Activate.class);
        // With the input still empty, a click shows no dialog at all.
        activity.findViewById(R.id.activate_button).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.license_key_input)).setText(" KEY-1 ");
        // The key is typed with spaces around it; the refusal dialog must appear, and the activity
        // stays open with no key stored.
        activity.findViewById(R.id.activate_button).performClick();
        String failed = activity.getString(R.string.activation_failed);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.dialogShows(failed)));
        assertFalse(activity.isFinishing());
        assertEquals("", PreferenceStore.getLicenseKey(activity));
    }

    @Test
    public void deactivateRefusalShowsErrorAndKeepsKey() throws Exception {
        storeKey("KEY-2");
        Deactivate activity = Robolectric.setupActivity(Deactivate.class);
        // The click handler is called directly with a null View.
        activity.onClickOK(null);
        String failed = activity.getString(R.string.deactivation_failed);
        assertTrue(TestSupport.waitUntil(() -> TestSupport.dialogShows(failed)));
        // A refused deactivation keeps the stored key, and only Cancel closes the screen.
        assertEquals("KEY-2", PreferenceStore.getLicenseKey(activity));
        assertFalse(activity.isFinishing());

        activity.onClickCancel(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseCcOpensActivateAndClosesOnlyOnSuccess() {
        PurchaseCC activity = Robolectric.setupActivity(PurchaseCC.class);
        activity.onClickActivate(null);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Activate.class.getName(), started.getComponent().getClassName());

        // A cancelled activation leaves PurchaseCC open; only RESULT_OK finishes it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseCcLinksAndEmail() {
        PurchaseCC activity = Robolectric.setupActivity(PurchaseCC.class);
        assertEquals(View.GONE, activity.findViewById(R.id.subscribe_button).getVisibility());
        activity.onClickContactSupport(null);
        // Contact support starts a chooser whose wrapped intent is an email with the rfc822 type
        // and the support address as first recipient.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Read more and the support button each open their page as a view intent with the URL from
        // string resources.
        activity.onClickReadMore(null);
        assertEquals(activity.getString(R.string.url_read_more),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.support_button).performClick();
        assertEquals(activity.getString(R.string.url_support),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void exportServiceRepliesWithStoredKey() throws Exception {
        storeKey("KEY-3");
        IBinder binder = Robolectric.setupService(ExportLicenseKey.class).onBind(new Intent());
        // A one-slot array lets the anonymous handler hand the reply out, since a captured local
        // must be effectively final.
        Bundle[] reply = new Bundle[1];
        // what 1 is the request; the handler keeps only a reply with what 1 and reads licenseKey
        // from its data.
        Message message = Message.obtain(null, 1);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message answer) {
                if (answer.what == 1) reply[0] = answer.getData();
            }
        });
        new Messenger(binder).send(message);
        assertTrue(TestSupport.waitUntil(() -> reply[0] != null));
        assertEquals("KEY-3", reply[0].getString("licenseKey"));
    }
}
