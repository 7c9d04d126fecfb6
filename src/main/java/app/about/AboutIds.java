/*
 * Holds the R.id values of the about screen's text views and buttons in static fields, so its
 * views can be looked up through these names.
 */
package app.about;

import biz.talronix.signature.R;

/**
 * View ids of the about screen.
 */
public abstract class AboutIds {
    /**
     * The fields are not final, so each id can be reassigned while the app runs.
     */
    public static int appVersionText = R.id.app_version_text;
    public static int deviceIdText = R.id.device_id_text;
    public static int osVersionText = R.id.os_version_text;
    public static int deviceModelText = R.id.device_model_text;
    public static int copyInfoButton = R.id.copy_info_button;
    public static int eulaButton = R.id.eula_button;
    public static int privacyPolicyButton = R.id.privacy_policy_button;
    public static int changelogButton = R.id.changelog_button;
    public static int moreAppsButton = R.id.more_apps_button;
    public static int rateButton = R.id.rate_button;
    public static int closeButton = R.id.close_button;
}
