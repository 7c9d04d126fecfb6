/*
 * Holds the R.string ids of the about screen, including the more-apps link that StoreLinks opens.
 */
package app.about;

import biz.talronix.signature.R;

/**
 * Strings of the about screen.
 */
public abstract class AboutStrings {
    public static int appName = R.string.app_name;
    public static int deviceIdCopied = R.string.device_id_copied;
    public static int moreAppsLink = R.string.url_more_apps;
}
