package biz.talronix.signature.lib.updates;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the download of the update (the viewer of its URL) and closes the update screen.
 */
public class DownloadListener implements DialogInterface.OnClickListener {

	private final Activity activity;
	private final UpdateInfo updateInfo;

	public DownloadListener(Activity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Opens in whatever app handles the URL; with none, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl())));
		activity.finish();
	}
}
