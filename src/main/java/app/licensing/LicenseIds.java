/*
 * Holds the R.id values of the licence screens' key input, action buttons and licensee name text
 * in static fields.
 */
package app.licensing;

import biz.talronix.signature.R;

/**
 * View ids of the licence screens.
 */
public abstract class LicenseIds {
    /**
     * Like every field here, this one is not final and can be reassigned at run time.
     */
    public static int licenseKeyInput = R.id.license_key_input;
    public static int activateButton = R.id.activate_button;
    public static int cancelButton = R.id.cancel_button;
    public static int supportButton = R.id.support_button;
    public static int purchaseButton = R.id.purchase_button;
    public static int deactivateButton = R.id.deactivate_button;
    public static int licenseeNameText = R.id.licensee_name_text;
}
