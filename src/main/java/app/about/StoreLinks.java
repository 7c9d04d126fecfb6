package app.about;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app store pages of this app and of its publisher.
 */
public abstract class StoreLinks {

    /**
     * startActivity throws ActivityNotFoundException when no installed app handles the URL.
     */
    private static void open(final Activity activity, final String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openRatePage(final Activity activity) {
        // The market scheme needs an installed store app, and the package name selects the page.
        open(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void openMoreApps(final Activity activity) {
        open(activity, activity.getString(AboutStrings.moreAppsLink));
    }
}
