package app.billing;

import android.app.Activity;

/**
 * Holds an {@link Activity} reference.
 */
public class ActivityHolder
{
    private final Activity activity;

    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
