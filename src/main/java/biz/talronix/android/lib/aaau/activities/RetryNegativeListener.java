/*
 * Adds nothing to UpdateNegativeListener: a click finishes the given activity.
 */
package biz.talronix.android.lib.aaau.activities;

import android.app.Activity;

/**
 * Closes the retry dialog's activity.
 */
public class RetryNegativeListener extends UpdateNegativeListener {

    public RetryNegativeListener(Activity activity) {
        super(activity);
    }
}
