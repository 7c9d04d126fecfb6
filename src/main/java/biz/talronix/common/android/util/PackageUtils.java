/*
 * Gives the app's version code by passing the call through to AppInfo.versionCode.
 */
package biz.talronix.common.android.util;

import android.content.Context;

import app.android.AppInfo;

/**
 * Package information of the app.
 */
public abstract class PackageUtils {

	public static int getVersionCode(Context context) {
		return AppInfo.versionCode(context);
	}
}
