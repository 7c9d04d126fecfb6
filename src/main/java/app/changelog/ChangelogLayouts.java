package app.changelog;

import biz.talronix.signature.R;

/**
 * Layouts of the changelog screen.
 */
public abstract class ChangelogLayouts {
    /**
     * Non-final, so the layout id is read at run time.
     */
    public static int activityChangelog = R.layout.activity_changelog;
}
