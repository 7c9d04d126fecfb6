package app.about;

import biz.talronix.signature.R;

/**
 * Layouts of the about screen.
 */
public abstract class AboutLayouts {
    /**
     * Non-final, so the layout id is read at run time.
     */
    public static int activityAbout = R.layout.activity_about;
}
