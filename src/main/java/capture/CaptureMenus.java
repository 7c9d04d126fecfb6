package capture;

import biz.talronix.signature.R;

/**
 * Menus of the capture screen.
 */
public abstract class CaptureMenus {
    /**
     * Not final, so callers read the id at run time instead of inlining it.
     */
    public static int capture = R.menu.capture;
}
