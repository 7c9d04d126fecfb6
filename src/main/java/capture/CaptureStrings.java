package capture;

import biz.talronix.signature.R;

/**
 * Strings of the capture screen.
 */
public abstract class CaptureStrings {
    /**
     * Not final, so callers read the ids at run time instead of inlining them.
     */
    public static int signatureFolder = R.string.signature_folder;
    public static int unsavedWarning = R.string.unsaved_warning;
}
