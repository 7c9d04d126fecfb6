package updater.android.lib.update.core;

import biz.talronix.signature.R;

/**
 * Strings of the update services; the keys follow the package name in Intent extras.
 */
public abstract class StringIds {
    /**
     * Not final, so each id is read at run time.
     */
    public static int TITLE = R.string.update_notification_title;
    /**
     * This is the text of the notification that announces a found update.
     */
    public static int CHECK_DONE_TEXT = R.string.update_available_text;
    public static int PROGRESS_TEXT = R.string.update_progress_text;
    public static int INSTALL_TEXT = R.string.update_install_text;
    public static int SUCCESS_TEXT = R.string.update_success_text;
    public static int URL_KEY = R.string.update_url_key;
    public static int UPDATE_KEY = R.string.update_info_key;
    public static int FILE_NAME = R.string.update_file_name;
}
