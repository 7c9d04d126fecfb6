package updater.android.lib.update.core.model;

import java.io.Serializable;

/**
 * An update that the server offers: its version code and the URL of its package.
 */
public class UpdateInfo implements Serializable {

    private final int versionCode;
    private final String url;

    public UpdateInfo(int versionCode, String url) {
        this.versionCode = versionCode;
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
