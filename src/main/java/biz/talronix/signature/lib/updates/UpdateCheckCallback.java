package biz.talronix.signature.lib.updates;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the update check's result to the activity on the UI thread.
 */
public class UpdateCheckCallback extends Handler {

	private final CheckForUpdatesActivity activity;

	public UpdateCheckCallback(CheckForUpdatesActivity activity) {
		// The main looper makes handleMessage run on the UI thread, even though UpdateCheckThread
		// sends from its own thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	Context getContext() {
		return activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.showUpdateDialog(message.getData());
	}
}
