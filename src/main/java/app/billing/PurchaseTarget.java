/*
 * Two-method contract for starting a purchase from an Activity and reading its price.
 */
package app.billing;

import android.app.Activity;

public interface PurchaseTarget
{
    void launchPurchaseFlow(Activity activity);
    String getPrice();
}
