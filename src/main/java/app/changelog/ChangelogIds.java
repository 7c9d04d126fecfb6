package app.changelog;

import biz.talronix.signature.R;

/**
 * View ids of the changelog screen.
 */
public abstract class ChangelogIds {
    /**
     * Non-final resource ids of the changelog layout, read at run time.
     */
    public static int dismissButton = R.id.dismiss_button;
    public static int webView = R.id.changelog_web_view;
}
