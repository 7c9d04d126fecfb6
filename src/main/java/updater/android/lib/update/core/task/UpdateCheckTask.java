package updater.android.lib.update.core.task;

import android.os.AsyncTask;

import app.android.AppInfo;
import app.android.HttpClient;

import biz.talronix.android.lib.aaau.services.CheckUpdateService;

import java.io.IOException;
import java.io.StringReader;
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
        String text = HttpClient.get(urls[0]);
        if (text == null) {
            return null;
        }
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(text));
            int versionCode = Integer.parseInt(properties.getProperty("versionCode", "0").trim());
            if (versionCode > AppInfo.versionCode(service)) {
                return new UpdateInfo(versionCode, properties.getProperty("url"));
            }
        } catch (IOException | NumberFormatException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(UpdateInfo update) {
        service.onDownloadFinished(update);
    }
}
