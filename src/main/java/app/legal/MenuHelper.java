/*
 * Holds static helpers that inflate the main menu and drive its upgrade item. The item opens the
 * upgrade screen, and it is hidden once the application reports the app as upgraded.
 */
package app.legal;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.common.BaseApplication;
import base.AppConfig;
import app.main.R;

public abstract class MenuHelper {

    public static void inflateMenu(Activity activity, Menu menu) {
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.main, menu);
    }

    /**
     * Returns true for the upgrade item even when already upgraded, so the click counts as handled
     * with nothing started. Every other item returns false.
     */
    public static boolean handleUpgradeItem(Activity activity, MenuItem item) {
        // The cast throws ClassCastException if the application is not an AppConfig.
        BaseApplication config = (AppConfig) activity.getApplication();
        int itemId = item.getItemId();

        if (itemId == R.id.action_upgrade) {
            if (!config.isUpgraded()) {
                Class target = config.getUpgradeActivity();
                activity.startActivity(new Intent(activity, target));
            }
            return true;
        }

        return false;
    }

    public static void updateUpgradeItemVisibility(Activity activity, Menu menu) {
        MenuItem upgradeItem = menu.findItem(R.id.action_upgrade);

        // This is null when the inflated menu has no upgrade item, and then visibility is left
        // unchanged.
        if (upgradeItem != null) {
            AppConfig config = (AppConfig) activity.getApplication();
            upgradeItem.setVisible(!config.isUpgraded());
        }
    }
}
