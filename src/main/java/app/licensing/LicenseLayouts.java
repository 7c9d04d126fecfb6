/*
 * Holds the R.layout ids of the activate, deactivate and purchase screens in static fields.
 */
package app.licensing;

import biz.talronix.signature.R;

/**
 * Layouts of the licence screens.
 */
public abstract class LicenseLayouts {
    public static int activate = R.layout.activity_activate;
    public static int deactivate = R.layout.activity_deactivate;
    public static int purchase = R.layout.activity_purchase;
}
