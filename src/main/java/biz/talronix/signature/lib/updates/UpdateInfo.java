package biz.talronix.signature.lib.updates;

import android.os.Bundle;

/**
 * The update description that the server answers: a properties text with versionCode and url.
 */
public class UpdateInfo {

	private final Bundle bundle;

	public UpdateInfo(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * @return The served version code, or 0 when there is none.
	 */
	public int getVersionCode() {
		try {
			// A missing key reads as "0". Blanks are trimmed, so " 12 " gives 12.
			return Integer.parseInt(bundle.getString("versionCode", "0").trim());
		} catch (NumberFormatException e) {
			// Text that is not a number, such as "v2", also counts as no version.
			return 0;
		}
	}

	public String getUrl() {
		return bundle.getString("url");
	}
}
