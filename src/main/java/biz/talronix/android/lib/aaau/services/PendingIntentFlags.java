package biz.talronix.android.lib.aaau.services;

import android.app.PendingIntent;

/**
 * Flags of the update notifications' PendingIntents; API 31 and later require a mutability flag.
 */
public abstract class PendingIntentFlags {

    public static int flags() {
        // IMMUTABLE meets the rule; UPDATE_CURRENT refreshes the extras of a matching intent.
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
