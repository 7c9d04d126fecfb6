/*
 * Holds integer resource ids as public static fields that are not final, so they can be reassigned
 * at runtime.
 */
package app.billing;

public abstract class DrawableIds
{
    public static int priceBannerText  = 2131230805;
    public static int purchaseButton   = 2131230811;
    public static int deactivateButton = 2131230812;
    public static int subscribeButton  = 2131230962;
}
