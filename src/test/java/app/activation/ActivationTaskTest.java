/*
 * Runs ActivationTask against each kind of server reply and checks the status code it hands to its
 * callback, plus that a refusal stores no licence key.
 */
package app.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.licensing.PreferenceStore;

import biz.talronix.signature.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resourceids.ActivationIds;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ActivationTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Integer result;

    @BeforeClass
    public static void startStandIn() throws Exception {
        TestSupport.start();
    }

    /**
     * ACTIVATION_URL is a mutable static field that some tests point elsewhere; restoring it keeps
     * later tests from reaching the wrong address.
     */
    @After
    public void restoreUrl() {
        ActivationIds.ACTIVATION_URL = R.string.url_activation;
    }

    /**
     * Executes the task with the given parameters, waits for onResult to fill result, and returns
     * it; JUnit builds a new instance per test, so result starts null each time.
     */
    private int run(Object... params) throws InterruptedException {
        new ActivationTask(new ActivationTask.ResultCallback() {
            public void onResult(int status) { result = status; }
            public void onProgress(Integer progress) { }
        }).execute(params);
        assertTrue(TestSupport.waitUntil(() -> result != null));
        return result;
    }

    @Test
    public void refusedKeyReportsServerErrorAndStoresNothing() throws Exception {
        assertEquals(5, run(app, "SOME-KEY"));
        assertEquals("", PreferenceStore.getLicenseKey(app));
    }

    @Test
    public void replyThatIsNotJsonReportsUnparsable() throws Exception {
        // Pointing the request at the deactivation URL yields a reply the task cannot parse as
        // JSON, reported as -2.
        ActivationIds.ACTIVATION_URL = R.string.url_deactivation;
        assertEquals(-2, run(app, null, "PAY-KEY"));
    }

    @Test
    public void serverThatDoesNotAnswer200ReportsNoResponse() throws Exception {
        ActivationIds.ACTIVATION_URL = R.string.url_messages;
        assertEquals(-1, run(app, "SOME-KEY"));
    }

    @Test
    public void noCodeAndNoKeyReports2() throws Exception {
        assertEquals(2, run(app, "", null));
    }
}
