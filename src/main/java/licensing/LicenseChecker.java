package licensing;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Reports whether a licence is stored under the preference named by the checked key.
 */
public class LicenseChecker {

    public interface Callback {
        void onActivationResult(boolean licensed);
    }

    private final Context context;
    private final Callback callback;

    public LicenseChecker(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Answers synchronously, before check returns. A missing stored value and an empty one both
     * count as not licensed.
     */
    public void check(String key) {
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        callback.onActivationResult(!TextUtils.isEmpty(stored));
    }
}
