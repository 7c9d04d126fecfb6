/*
 * Agreement screen that loads the bundled PrivacyPolicy.html asset into a web view once the base
 * class has created the activity, and stores acceptance under privacy_policy_accepted.
 */
package biz.talronix.android.lib.agreement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import app.agreement.AgreementActivity;
import app.agreement.AgreementIds;

public class PrivacyPolicy extends AgreementActivity {

    /**
     * Returns false until markAccepted has saved the same key.
     */
    public static boolean isAccepted(final SharedPreferences preferences) {

        return preferences.getBoolean("privacy_policy_accepted", false);
    }

    private void loadPage() {

        final WebView webView = (WebView) this.findViewById(AgreementIds.webView);

        webView.loadUrl("file:///android_asset/PrivacyPolicy.html");
    }

    @Override
    protected void markAccepted() {

        this.saveAccepted("privacy_policy_accepted");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.loadPage();
    }
}
