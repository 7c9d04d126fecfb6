/*
 * Agreement screen that shows the bundled EULA.html asset in a web view and records acceptance
 * under the eula_accepted preference key, which isAccepted reads with false as the default.
 */
package biz.talronix.android.lib.agreement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import app.agreement.AgreementActivity;
import app.agreement.AgreementIds;

public class EULA extends AgreementActivity {

    public static boolean isAccepted(final SharedPreferences preferences) {

        return preferences.getBoolean("eula_accepted", false);
    }

    private void loadPage() {

        final WebView webView = (WebView) this.findViewById(AgreementIds.webView);
        webView.loadUrl("file:///android_asset/EULA.html");
    }

    @Override
    protected void markAccepted() {

        // The key must match the one isAccepted reads.
        this.saveAccepted("eula_accepted");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.loadPage();
    }
}
