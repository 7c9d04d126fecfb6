/*
 * Opens a web page named by a string resource in whatever app handles ACTION_VIEW.
 */
package support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import biz.talronix.signature.R;

/**
 * Opens the support and website pages.
 */
public abstract class SupportLinks {

	/**
	 * url is a string resource id, resolved through the activity before parsing.
	 */
	private static void open(final Activity activity, final int url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))));
	}

	public static void contactSupport(final Activity activity) {
		open(activity, R.string.url_support);
	}

	public static void visitWebsite(final Activity activity) {
		open(activity, R.string.url_website);
	}
}
