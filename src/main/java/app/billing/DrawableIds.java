package app.billing;

public abstract class DrawableIds
{
    public static int iconBanner    = 2131230805;
    public static int iconPrimary   = 2131230811;
    public static int iconSecondary = 2131230812;
    public static int iconTertiary  = 2131230962;
}
