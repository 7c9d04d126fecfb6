package base;

import app.common.BaseApplication;
import app.licensing.PreferenceStore;

import biz.talronix.android.lib.license.PurchaseCC;

import license.LicensedApp;

/**
 * The application: licence state and the screen that upgrades the app.
 */
public class AppConfig extends PreferenceStore implements LicensedApp, BaseApplication {

	@Override
	public Class getPurchaseActivityClass() {
		return PurchaseCC.class;
	}
}
