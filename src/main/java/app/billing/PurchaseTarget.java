package app.billing;

import android.app.Activity;

public interface PurchaseTarget
{
    void attach(Activity a);
    String getProductId();
}
