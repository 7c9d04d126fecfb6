package updater.android.lib.update.core.model;

import app.android.HttpClient;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Properties;

/**
 * An update that the server offers: its version code and the URL of its package.
 */
public class UpdateInfo implements Serializable {

    /**
     * The class is Serializable so an update can travel as an Intent extra to DownloadService.
     */
    private final int versionCode;
    private final String url;

    public UpdateInfo(int versionCode, String url) {
        this.versionCode = versionCode;
        this.url = url;
    }

    /**
     * Reads the update description at the URL: a properties text with versionCode and url.
     * Both update paths read it here; it is empty when the server does not answer.
     */
    public static Properties fetch(String url) {
        // A null reply is read as empty text, which gives empty properties rather than null. A
        // reply looks like "versionCode=3" and "url=..." on separate lines.
        String text = HttpClient.get(url);
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(text == null ? "" : text));
        } catch (IOException e) {
        }
        return properties;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
