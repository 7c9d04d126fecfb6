/*
 * Reports whether the app runs as an instant app, caching the answer per application context in
 * two static fields guarded by the class lock. On Android O and later it asks the package manager.
 * Earlier releases try to load a runtime class and treat a successful load as instant.
 */
package app.packages;

import app.platform.PlatformVersion;

import android.content.Context;

public abstract class InstantAppCheck {

    private static Boolean cachedInstantApp;
    private static Context cachedContext;

    /**
     * check if current code is running under instant app.
     *
     * @param context context
     * @return boolean
     */
    public static synchronized boolean isInstantApp2(final Context context) {

        final Context applicationContext = context.getApplicationContext();

        // Recomputes when nothing is cached or a different application context arrives; the
        // comparison is by reference, not equality.
        if (cachedContext == null
                || cachedInstantApp == null
                || cachedContext != applicationContext) {

            cachedInstantApp = null;
            if (PlatformVersion.isAtLeastO()) {

                cachedInstantApp = applicationContext.getPackageManager().isInstantApp();
            } else {

                try {

                    context.getClassLoader().loadClass(
                            "com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = Boolean.TRUE;
                } catch (ClassNotFoundException e) {

                    cachedInstantApp = Boolean.FALSE;
                }
            }

            cachedContext = applicationContext;
        }
        return cachedInstantApp;
    }
}
