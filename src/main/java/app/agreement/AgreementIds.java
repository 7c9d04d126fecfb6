package app.agreement;

import biz.talronix.signature.R;

/**
 * View ids of the agreement screens.
 */
public abstract class AgreementIds {
    /**
     * Non-final resource ids of the agreement layout, read at run time.
     */
    public static int webView = R.id.agreement_web_view;
    public static int acceptButton = R.id.accept_button;
    public static int declineButton = R.id.decline_button;
}
