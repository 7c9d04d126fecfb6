package app.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Utility methods for creating email chooser launchers.
 */
public abstract class EmailIntents {

	/**
	 * Shows a chooser with app's that are capable of sending the given email bundle.
	 *
	 * @param activity The activity to use the context of.
	 * @param mimeType The MIME type of the email.
	 * @param address The email address to compose the email to.
	 * @param subject The subject of the email.
	 * @param msg The body of the email, which may be null.
	 * @param title The text to place in the chooser screen's title.
	 */
	public static void sendEmail(Activity activity, String mimeType, String address, String subject, String msg, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType(mimeType);
		// EXTRA_EMAIL expects an array, even for a single recipient.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The body is left out entirely when it has no text, so the mail app starts with an empty
		// body.
		if (Strings.hasText(msg))
			intent.putExtra(Intent.EXTRA_TEXT, msg);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
