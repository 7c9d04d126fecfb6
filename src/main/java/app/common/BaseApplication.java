package app.common;

/**
 * An application that tells whether the app is upgraded and which screen upgrades it.
 */
public interface BaseApplication {

    boolean isUpgraded();

    /**
     * The screen class that upgrades the app, e.g. AppConfig returns PurchaseCC.
     */
    Class getUpgradeActivity();
}
