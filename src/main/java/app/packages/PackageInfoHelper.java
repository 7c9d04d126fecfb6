/*
 * Thin wrappers that look up application info, labels and package info through the held context's
 * package manager; each lets NameNotFoundException propagate to the caller when the package is not
 * installed.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHelper {

    protected final Context context;

    public PackageInfoHelper(
            final Context context) {

        this.context = context;
    }

    public ApplicationInfo getAppInfo(
            final String packageName,
            final int flags)
            throws PackageManager.NameNotFoundException {

        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(
            final String packageName)
            throws PackageManager.NameNotFoundException {

        // Fetches the ApplicationInfo with no flags first, because the label lookup takes that
        // object rather than a package name.
        return this.context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(
            final String packageName,
            final int flags)
            throws PackageManager.NameNotFoundException {

        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
