package resourceids;

import biz.talronix.signature.R;

/**
 * Progress values and resource ids of the activation request.
 */
public abstract class ActivationIds {
    public static int PROGRESS_SENDING = 1;
    public static int PROGRESS_RECEIVED = 2;
    /**
     * Not final, because the tests point ACTIVATION_URL at other URL strings and then restore it.
     */
    public static int ACTIVATION_URL = R.string.url_activation;
    public static int INTENT_EXTRA_KEY = R.string.extra_activation_code;
    public static int PREFS_KEY = R.string.pref_license_key;
}
