/*
 * Holds integer string resource ids, several of which BillingManager passes to Toast through
 * showToastOnUiThread. The fields are not final, so they are not compile-time constants and can be
 * reassigned at runtime.
 */
package app.billing;

public abstract class StringIds
{
    public static int alreadyOwnedMessage    = 2131755037;
    public static int purchaseErrorMessage   = 2131755038;
    public static int supportEmailAddress    = 2131755079;
    public static int purchaseSuccessMessage = 2131755083;
    public static int pricePlaceholder       = 2131755087;
    public static int skuNotLoadedMessage    = 2131755094;
    public static int purchasePendingMessage = 2131755097;
    public static int emailSubject           = 2131755201;
    public static int emailMimeType          = 2131755203;
    public static int priceBanner            = 2131755204;
    public static int emailChooserTitle      = 2131755210;
}
