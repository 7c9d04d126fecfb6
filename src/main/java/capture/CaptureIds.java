package capture;

import biz.talronix.signature.R;

/**
 * Menu item ids of the capture screen.
 */
public abstract class CaptureIds {
    /**
     * Not final, so callers read the id at run time instead of inlining it.
     */
    public static int clear = R.id.clear;
    public static int save = R.id.save;
}
