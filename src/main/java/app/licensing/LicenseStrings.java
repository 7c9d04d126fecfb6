package app.licensing;

import biz.talronix.signature.R;

/**
 * Strings of the licence screens. PurchaseCC passes supportEmailAddress, supportEmailSubject,
 * supportEmailBody and supportEmailChooserTitle as the MIME type, address, subject and chooser
 * title of EmailIntents.sendEmail, so each holds what its position takes.
 */
public abstract class LicenseStrings {
    public static int deactivating = R.string.deactivating;
    public static int deactivationSucceeded = R.string.deactivation_succeeded;
    public static int deactivationFailed = R.string.deactivation_failed;
    /**
     * The URL, support and read-more entries are string resources holding links.
     */
    public static int deactivationUrl = R.string.url_deactivation;
    public static int supportUrl = R.string.url_support;
    public static int readMoreUrl = R.string.url_read_more;
    public static int supportEmailAddress = R.string.email_mime_type;
    public static int supportEmailSubject = R.string.support_email_address;
    public static int supportEmailBody = R.string.license_email_subject;
    public static int supportEmailChooserTitle = R.string.email_chooser_title;
    /**
     * This is the same preference key that PreferenceStore reads the licence key from and
     * base.Strings.licenseCheckKey names.
     */
    public static int keyPreference = R.string.pref_license_key;
    public static int keyDefault = R.string.license_key_default;
    public static int keyBundle = R.string.license_key_bundle;
}
