/*
 * Keeps the app's licence and purchase state. The licence key, licensee name and purchase flag
 * live in the default shared preferences, while the licensed flag lives only in memory. isUpgraded
 * combines the in-memory flag with the stored purchase flag, and clearLicense removes the stored
 * key and resets the in-memory flag.
 */
package app.licensing;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import biz.talronix.signature.R;

/**
 * The application's licence and purchase state. The licence key is the activation code that
 * ActivationTask stores; the licensed state is set by the licence check.
 */
public abstract class PreferenceStore extends Application {

    /**
     * Not persisted, so it starts false in each process until setLicensed is called.
     */
    private boolean licensed;

    private static SharedPreferences preferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getLicenseKey(final Context context) {
        // Gives an empty string when no key has been stored.
        return preferences(context).getString(context.getString(R.string.pref_license_key), "");
    }

    public static String getActivationCode(final Context context) {
        // Reads the same preference as getLicenseKey.
        return getLicenseKey(context);
    }

    public abstract Class getPurchaseActivityClass();

    public boolean isLicensed() {
        return licensed;
    }

    public void setLicensed(final boolean licensed) {
        this.licensed = licensed;
    }

    public boolean isUpgraded() {
        // True if this process was marked licensed or a purchase was stored; with nothing stored,
        // the purchase flag defaults to false.
        return isLicensed() || preferences(this).getBoolean("purchased", false);
    }

    public Class getUpgradeActivity() {
        return getPurchaseActivityClass();
    }

    public void setPurchased(final boolean purchased) {
        // commit writes synchronously, so the flag is stored before the method returns.
        preferences(this).edit().putBoolean("purchased", purchased).commit();
    }

    public String getLicenseeName() {
        return preferences(this).getString(getString(R.string.pref_licensee_name), "");
    }

    public void clearLicense() {
        // Only the key is removed; the licensee name and purchase flag stay stored.
        preferences(this).edit().remove(getString(R.string.pref_license_key)).commit();
        setLicensed(false);
    }
}
