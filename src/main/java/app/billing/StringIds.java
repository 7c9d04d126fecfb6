package app.billing;

public abstract class StringIds
{
    public static int alreadyOwnedMessage   = 2131755037;
    public static int purchaseErrorMessage  = 2131755038;
    public static int dialogButtonLabel     = 2131755079;
    public static int purchaseSuccessMessage= 2131755083;
    public static int dialogMessage         = 2131755087;
    public static int skuNotLoadedMessage   = 2131755094;
    public static int purchasePendingMessage= 2131755097;
    public static int dialogTitle           = 2131755201;
    public static int errorTitle            = 2131755203;
    public static int loadingMessage        = 2131755204;
    public static int cancelledMessage      = 2131755210;
}
