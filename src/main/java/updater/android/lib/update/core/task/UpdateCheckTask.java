package updater.android.lib.update.core.task;

import android.os.AsyncTask;

import app.android.AppInfo;

import biz.talronix.android.lib.aaau.services.CheckUpdateService;

import java.util.Properties;

import updater.android.lib.update.core.model.UpdateInfo;

/**
 * Reads the update description at the URL (a properties text with versionCode and url) and hands
 * the service the update when it is newer than the installed version, else null.
 */
public class UpdateCheckTask extends AsyncTask<String, Void, UpdateInfo> {

    private final CheckUpdateService service;

    public UpdateCheckTask(CheckUpdateService service) {
        this.service = service;
    }

    @Override
    protected UpdateInfo doInBackground(String... urls) {
        // Only the first URL is used.
        Properties properties = UpdateInfo.fetch(urls[0]);
        try {
            // A missing versionCode reads as 0, and blanks are trimmed. Text that is not a number
            // ends in null.
            int versionCode = Integer.parseInt(properties.getProperty("versionCode", "0").trim());
            // Only a strictly newer version counts: server 5 over installed 4 gives an update,
            // while 4 over 4 gives null.
            if (versionCode > AppInfo.versionCode(service)) {
                return new UpdateInfo(versionCode, properties.getProperty("url"));
            }
        } catch (NumberFormatException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(UpdateInfo update) {
        // Runs on the UI thread, and passes null as well when there is no newer update.
        service.onDownloadFinished(update);
    }
}
