package biz.talronix.signature.lib.updates;

import android.os.Bundle;
import android.os.Message;

import biz.talronix.signature.R;

import java.util.Properties;

/**
 * Asks the update server for the description of this package's latest version and hands it to
 * the callback as a Bundle (empty when there is no answer).
 */
public class UpdateCheckThread extends Thread {

	private final UpdateCheckCallback callback;
	private final String url;

	public UpdateCheckThread(UpdateCheckCallback callback, String packageName, String versionCode) {
		this.callback = callback;
		// Built here, on the constructing thread. For example, the url_updates text followed by
		// "biz.talronix.signature?versionCode=7".
		this.url = callback.getContext().getString(R.string.url_updates) + packageName + "?versionCode=" + versionCode;
	}

	@Override
	public void run() {
		// This is network access, so it must stay off the UI thread. An unanswered request gives
		// empty properties and so an empty Bundle.
		Properties properties = updater.android.lib.update.core.model.UpdateInfo.fetch(url);
		Bundle result = new Bundle();
		for (String key : properties.stringPropertyNames()) {
			result.putString(key, properties.getProperty(key));
		}
		Message message = callback.obtainMessage();
		message.setData(result);
		callback.sendMessage(message);
	}
}
